/*
 * Counts down each queued battle callback by one per tick in a static insertion-ordered map shared
 * by all players, and runs the callbacks that reach zero. The platform must call tick once per
 * server tick, so a queued battle runs twenty ticks after it was queued.
 */
package quick.battle.animation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Holds each quick battle for the length of its animation, then runs the battle
 */
public class QuickBattleAnimationController {
    private static final int ANIMATION_TICKS = 20;
    private static final Map<Runnable, Integer> PENDING = new LinkedHashMap<>();

    public static void startQuickBattle(ServerPlayer player, Entity target, int selectedSlot, Runnable onComplete) {
        // The callback itself is the key, so queuing the same Runnable again restarts its
        // countdown instead of adding a second entry.
        PENDING.put(onComplete, ANIMATION_TICKS);
    }

    public static void tick() {
        List<Runnable> finished = new ArrayList<>();
        PENDING.replaceAll((battle, ticksLeft) -> ticksLeft - 1);
        // finished.add always returns true, so an entry is removed exactly when its count reaches
        // zero and is collected in queue order.
        PENDING.entrySet().removeIf(entry -> entry.getValue() <= 0 && finished.add(entry.getKey()));
        // Run after the removal, so a battle may start another
        finished.forEach(Runnable::run);
    }
}
