/*
 * Runs the NeoForge side end to end: it loads the mod, places a wild Magikarp, presses the battle
 * key, and checks the chat messages and the drawn overlay lines. It also checks that a second
 * press in the same tick and a press with no target send nothing.
 */
package quick.battle.neoforge;

import static example.QuickBattleExample.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import architectury_inject_cobblemon_quick_battle_common_21f587944adc4cb1a6f5fb7678d9843d_b3cc7daba367ca733fc1b0edfabc479fda71226eee255e3d4e17cf6c969b0d51cobblemon_quick_battlecommon124devjar.PlatformMethods;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import quick.battle.config.QuickBattleConfig;

class QuickBattleNeoForgeTest {

    @Test
    void keyPressRunsAQuickBattleShownOnTheOverlay() throws InterruptedException {
        loadMod();
        assertEquals("neoforge", PlatformMethods.getCurrentTarget());
        ServerPlayer player = newPlayer(pokemon("Pichu", 2, ELECTRIC), pokemon("Pikachu", 20, ELECTRIC, new Move(ELECTRIC, 30)));
        // Slot 1 is the level 20 Pikachu with an electric move, which beats the level 14 water
        // target.
        CobblemonClient.storage.selectedSlot = 1;
        new PokemonEntity(player.level(), pokemon("Magikarp", 14, WATER), 4, 64, 3);
        tick(1, 0);
        assertEquals(List.of("327,4: Target: Magikarp"), drawOverlay().drawn);

        // The second press falls in the cooldown
        key.clickCount = 2;
        // Two clicks in one tick send one request, because the second is consumed while the
        // cooldown runs.
        tick(1, 20);
        // The target is removed only after a delay, which this wait covers.
        Thread.sleep(1500);
        tick(1, 0);
        assertEquals(List.of("Pikachu defeated the wild Magikarp! (+200 XP, +2 Speed EV) It was super effective!"), player.messages);
        assertEquals(List.of("249,4: Won against Magikarp: +200 XP"), drawOverlay().drawn);

        // No target left
        tick(40, 0);
        key.clickCount = 1;
        tick(1, 20);
        // Still only the first victory message.
        assertEquals(1, player.messages.size());

        QuickBattleConfig.get().setShowOverlay(false);
        // With the overlay off, the render handler returns before drawing anything.
        assertEquals(List.of(), drawOverlay().drawn);
    }
}
