/*
 * Carries a battle outcome as immutable values from the calculator to its callers. Victories carry
 * XP and zero damage, while defeats carry a damage fraction and no XP. The effectiveness
 * multiplier alone drives the two flags.
 */
package quick.battle.battle;

/**
 * Outcome of a quick battle; the damage percent is a fraction of max HP, from 0 to 1
 */
public class QuickBattleResult {
    private final boolean victory;
    private final int xpGained;
    private final double damagePercent;
    private final double typeEffectiveness;

    public QuickBattleResult(boolean victory, int xpGained, double damagePercent, double typeEffectiveness) {
        this.victory = victory;
        this.xpGained = xpGained;
        this.damagePercent = damagePercent;
        this.typeEffectiveness = typeEffectiveness;
    }

    public boolean isVictory() { return victory; }
    public int getXpGained() { return xpGained; }
    public double getDamagePercent() { return damagePercent; }
    public double getTypeEffectiveness() { return typeEffectiveness; }
    public boolean isSuperEffective() { return typeEffectiveness > 1.0; }
    /**
     * An effectiveness of 0.0, an immunity, counts as neither super effective nor not very
     * effective.
     */
    public boolean isNotVeryEffective() { return typeEffectiveness > 0.0 && typeEffectiveness < 1.0; }
}
