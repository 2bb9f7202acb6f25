/*
 * Checks the calculator against a wild target built for each call with the given level and types.
 * It covers super-effective wins, dual-type multiplication, resisted attacks, the move type taking
 * precedence, immunity, ties and the damage floor.
 */
package quick.battle.battle;

import static example.QuickBattleExample.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import org.junit.jupiter.api.Test;

class QuickBattleCalculatorTest {

    /**
     * The second Species argument acts as the base XP yield, as the 285 check below bears out.
     */
    private static QuickBattleResult fight(Pokemon selected, int level, String... types) {
        ElementalType[] elementalTypes = new ElementalType[types.length];
        for (int i = 0; i < types.length; i++) elementalTypes[i] = new ElementalType(types[i]);
        return QuickBattleCalculator.calculateBattle(selected, new Pokemon(new Species("Wild", 100, Map.of(), elementalTypes), level, 40));
    }

    @Test
    void typeChartDecidesTheScoreAgainstTheTargetLevel() {
        QuickBattleResult result = fight(pokemon("Pikachu", 10, ELECTRIC), 20, "water");
        assertTrue(result.isVictory() && result.isSuperEffective());
        // 100 × 20 / 7 = 2000 / 7, truncated to 285.
        assertEquals(285, result.getXpGained());
        // Electric against water and flying is 2.0 × 2.0.
        assertEquals(4.0, fight(pokemon("Pikachu", 10, ELECTRIC), 40, "water", "flying").getTypeEffectiveness());
        assertTrue(fight(pokemon("Pikachu", 10, WATER), 20, "water").isNotVeryEffective());

        // The first move's type comes before the Pokemon's own
        result = fight(pokemon("Pikachu", 50, WATER, new Move(ELECTRIC, 5)), 10, "ground");
        // Electric into ground gives 0.0, so a score of 0 loses to level 10 with damage (10 − 0) /
        // 10 = 1.0. Immunity is not reported as not very effective.
        assertFalse(result.isVictory() || result.isNotVeryEffective());
        assertEquals(1.0, result.getDamagePercent());

        // A score equal to the target level wins.
        assertTrue(fight(pokemon("Pikachu", 10, ELECTRIC), 10, "normal").isVictory());
        // (11 − 10) / 11 ≈ 0.09 is raised to the 0.1 floor.
        assertEquals(0.1, fight(pokemon("Pikachu", 10, ELECTRIC), 11, "normal").getDamagePercent());
    }
}
