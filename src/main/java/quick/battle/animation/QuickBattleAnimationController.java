package quick.battle.animation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Holds each quick battle for the length of its animation, then runs the battle
 */
public class QuickBattleAnimationController {
    private static final int ANIMATION_TICKS = 20;
    private static final List<PendingBattle> PENDING = new ArrayList<>();

    private static final class PendingBattle {
        private final Runnable onComplete;
        private int ticksLeft = ANIMATION_TICKS;

        private PendingBattle(Runnable onComplete) {
            this.onComplete = onComplete;
        }
    }

    public static void startQuickBattle(ServerPlayer player, Entity target, int selectedSlot, Runnable onComplete) {
        PENDING.add(new PendingBattle(onComplete));
    }

    /**
     * Called every server tick
     */
    public static void tick() {
        List<Runnable> finished = new ArrayList<>();
        for (Iterator<PendingBattle> it = PENDING.iterator(); it.hasNext(); ) {
            PendingBattle battle = it.next();
            if (--battle.ticksLeft <= 0) {
                it.remove();
                finished.add(battle.onComplete);
            }
        }
        // Run after the loop, so a battle may start another
        finished.forEach(Runnable::run);
    }
}
