/*
 * Drives the server handler directly and runs the animation ticks by hand to check victories,
 * defeats and every refusal. Each test loads a fresh config from a temporary directory, so
 * settings changed by one test do not leak into the next.
 */
package quick.battle.network;

import static example.QuickBattleExample.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import quick.battle.animation.QuickBattleAnimationController;
import quick.battle.config.QuickBattleConfig;

class QuickBattleInitiatePacketTest {
    /**
     * A level 20 electric Pokemon whose only move has 30 PP. JUnit creates a new test instance per
     * test, so each test starts with fresh HP and PP.
     */
    private final Pokemon pikachu = pokemon("Pikachu", 20, ELECTRIC, new Move(ELECTRIC, 30));

    @BeforeEach
    void freshConfig(@TempDir Path dir) {
        QuickBattleConfig.load(dir);
    }

    /**
     * Twenty ticks match the controller's animation length, so the battle has run and its messages
     * are in when this returns.
     */
    private static List<String> battle(ServerPlayer player, PokemonEntity target, int slot) {
        player.messages.clear();
        QuickBattleInitiatePacket.handle(new QuickBattleInitiatePacket(target.getId(), slot), player);
        for (int tick = 0; tick < 20; tick++) QuickBattleAnimationController.tick();
        return player.messages;
    }

    @Test
    void victoryGivesXpAndEvsSharesThemAndRemovesTheTarget() throws InterruptedException {
        Pokemon squirtle = pokemon("Squirtle", 10, WATER);
        squirtle.heldItem = new ItemStack(CobblemonItems.EXP_SHARE);
        ServerPlayer player = newPlayer(pikachu, squirtle);
        PokemonEntity magikarp = new PokemonEntity(player.level(), pokemon("Magikarp", 14, WATER), 4, 64, 3);

        // Level 20 electric against level 14 water scores 40, a win. The XP is base yield × 14 /
        // 7, and the Exp Share holder gets half of it, 100.
        assertEquals(List.of("Pikachu defeated the wild Magikarp! (+200 XP, +2 Speed EV) It was super effective!",
                "Exp Share: Squirtle gained 100 XP."), battle(player, magikarp, 0));
        // Squirtle received the same 2 Speed EVs, and the first move dropped from 30 to 29 PP.
        assertEquals(List.of(200, 100, 2, 29), List.of(pikachu.experience, squirtle.experience,
                squirtle.getEvs().get(Stats.SPEED), pikachu.getMoveSet().get(0).getCurrentPp()));
        // The last result packet holds the battler's EVs in HP, Atk, Def, SpA, SpD, Spe order.
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 2}, QuickBattleInitiatePacket.pendingResult.evYields());
        // The target survives the battle itself and is removed only after a delay, hence the
        // sleep.
        assertTrue(magikarp.isAlive());
        Thread.sleep(1500);
        assertFalse(magikarp.isAlive());
    }

    @Test
    void defeatDamagesAndFaintsOnlyWhenTheDamageReachesCurrentHp() {
        ServerPlayer player = newPlayer(pikachu);
        PokemonEntity gyarados = new PokemonEntity(player.level(), pokemon("Gyarados", 80, WATER), 4, 64, 3);

        // Electric against water scores 20 × 2.0 = 40 against level 80. That gives (80 − 40) / 80
        // = 0.5 of max HP, 20 damage here.
        assertEquals(List.of("Pikachu lost to the wild Gyarados and took 20 damage."), battle(player, gyarados, 0));
        assertEquals(20, pikachu.currentHealth);
        // The next 20 damage reaches the remaining 20 HP, so Pikachu faints at 0.
        assertEquals(List.of("Pikachu lost to the wild Gyarados and fainted!"), battle(player, gyarados, 0));
        assertEquals(0, pikachu.currentHealth);

        pikachu.currentHealth = 10;
        QuickBattleConfig.get().setDisableFaintingAtLowHP(true);
        // With the low-HP option on, a hit that would reach the current HP leaves 1 HP instead, so
        // 10 HP takes 9.
        assertEquals(List.of("Pikachu lost to the wild Gyarados and took 9 damage."), battle(player, gyarados, 0));
        assertEquals(1, pikachu.currentHealth);
    }

    @Test
    void refusedBattlesOnlySendTheirError() {
        Pokemon fainted = pokemon("Raichu", 30, ELECTRIC);
        fainted.currentHealth = 0;
        ServerPlayer player = newPlayer(pokemon("Pichu", 20, ELECTRIC, new Move(ELECTRIC, 0)), fainted);
        PokemonEntity wild = new PokemonEntity(player.level(), pokemon("Magikarp", 5, WATER), 4, 64, 3);

        // Refusals are checked in this order: target in battle, owned, shiny, then each label.
        // Each condition is cleared before the next is set, so only one applies at a time.
        wild.battleId = UUID.randomUUID();
        assertEquals(error("target_in_battle"), battle(player, wild, 0));
        wild.battleId = null;
        wild.ownerUUID = UUID.randomUUID();
        assertEquals(error("not_wild"), battle(player, wild, 0));
        wild.ownerUUID = null;
        wild.getPokemon().shiny = true;
        assertEquals(error("shiny"), battle(player, wild, 0));
        wild.getPokemon().shiny = false;
        for (String label : List.of("legendary", "mythical", "ultra_beast", "paradox")) {
            wild.getPokemon().getSpecies().labels = Set.of(label);
            assertEquals(error(label), battle(player, wild, 0));
        }
        // The paradox label is still set, so allowing paradox lets the next battles reach the
        // party checks. These are the empty slot 2, the fainted slot 1, and slot 0, whose only
        // move has 0 PP.
        QuickBattleConfig.get().setAllowParadox(true);
        assertEquals(error("no_party"), battle(player, wild, 2));
        assertEquals(error("selected_fainted"), battle(player, wild, 1));
        assertEquals(error("no_pp"), battle(player, wild, 0));
        // No refusal removes the target.
        assertTrue(wild.isAlive());

        PokemonEntity far = new PokemonEntity(player.level(), pokemon("Magikarp", 5, WATER), 40, 64, 0);
        // A target placed farther away gets no reply at all, not even an error.
        assertEquals(List.of(), battle(player, far, 0));
    }

    private static List<String> error(String key) {
        String message = Component.translatable("quickbattle.error." + key).getString();
        // Fails when the key has no translation, since an untranslated key comes back as the key
        // itself.
        assertFalse(message.startsWith("quickbattle."), key);
        return List.of(message);
    }
}
