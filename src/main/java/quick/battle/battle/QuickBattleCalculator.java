/*
 * Settles a battle in one call. It picks the attacking type, multiplies the chart effectiveness
 * over every type of the target, and compares the selected level times that effectiveness with the
 * target's level. A win yields XP from the target's base yield and level. A loss yields a damage
 * fraction that grows with the gap. All data comes through CobblemonIntegration, so missing data
 * reads as level 0, no types or no moves.
 */
package quick.battle.battle;

import java.util.Arrays;
import java.util.List;

import quick.battle.integration.CobblemonIntegration;

/**
 * Settles a quick battle at once from levels and type matchups
 */
public class QuickBattleCalculator {

    /**
     * A type's index in this list selects both the row and the column of CHART, so the two must
     * keep the same order.
     */
    private static final List<String> TYPES = Arrays.asList("normal", "fire", "water", "electric", "grass", "ice",
            "fighting", "poison", "ground", "flying", "psychic", "bug", "rock", "ghost", "dragon", "dark", "steel", "fairy");

    // Row: attacking type, column: defending type, in TYPES order. Each digit is twice the multiplier.
    private static final String[] CHART = {
            "222222222222102212",
            "211244222224121242",
            "241212224222421222",
            "224112220422221222",
            "214212214121421212",
            "211241224422224212",
            "422224212111402441",
            "222242211222112204",
            "242412242021422242",
            "222142422224122212",
            "222222442212222012",
            "212242112142212411",
            "242224121424222212",
            "022222222242242122",
            "222222222222224210",
            "222222122242242121",
            "211124222222422214",
            "212222412222224412",
    };

    public static QuickBattleResult calculateBattle(Object selectedPokemon, Object targetPokemon) {
        // The selected Pokemon attacks with its first move's type, or its own first type without moves
        String attackType = CobblemonIntegration.getFirstMoveType(selectedPokemon);
        // With neither moves nor types the attack type stays null, which getEffectiveness treats
        // as neutral.
        if (attackType == null) {
            attackType = CobblemonIntegration.getTypeNames(selectedPokemon).stream().findFirst().orElse(null);
        }

        double effectiveness = 1.0;
        // Dual types multiply; for example, electric against water and flying gives 2.0 × 2.0 =
        // 4.0. A target with no types keeps 1.0.
        for (String defenseType : CobblemonIntegration.getTypeNames(targetPokemon)) {
            effectiveness *= getEffectiveness(attackType, defenseType);
        }

        int targetLevel = CobblemonIntegration.getLevel(targetPokemon);
        double score = CobblemonIntegration.getLevel(selectedPokemon) * effectiveness;

        if (score >= targetLevel) {
            // Integer division truncates, so a base yield of 100 at target level 20 gives 2000 / 7
            // = 285.
            int xp = CobblemonIntegration.getBaseExperienceYield(targetPokemon) * targetLevel / 7;
            return new QuickBattleResult(true, xp, 0.0, effectiveness);
        }

        // This is reached only when the target level exceeds a score of at least 0, so the divisor
        // is never zero. Level 10 against 11 gives 1/11 ≈ 0.09, which is raised to the 0.1 floor.
        // An immune matchup scores 0 and gives 1.0.
        double damagePercent = Math.max(0.1, Math.min(1.0, (targetLevel - score) / targetLevel));
        return new QuickBattleResult(false, 0, damagePercent, effectiveness);
    }

    // Unknown types count as neutral
    private static double getEffectiveness(String attackType, String defenseType) {
        int attack = TYPES.indexOf(attackType), defense = TYPES.indexOf(defenseType);
        // A chart digit '4' gives 2.0, '1' gives 0.5 and '0' gives 0.0.
        return attack < 0 || defense < 0 ? 1.0 : (CHART[attack].charAt(defense) - '0') / 2.0;
    }
}
