/*
 * Checks client targeting in two modes. With auto mode on, the Magikarp off to the side is picked
 * over the one ahead. With auto mode off and the player looking along +x, the one ahead is picked.
 */
package quick.battle.targeting;

import static example.QuickBattleExample.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.UUID;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import quick.battle.config.QuickBattleConfig;

class PokemonTargetingTest {

    @Test
    void picksTheNearestOrLookedAtWildPokemonAndSkipsTheRest(@TempDir Path dir) {
        QuickBattleConfig.load(dir);
        Pokemon pikachu = pokemon("Pikachu", 20, ELECTRIC);
        ServerPlayer player = newPlayer(pikachu);
        new PokemonEntity(player.level(), pikachu, 1, 64, 0);
        // Each Rattata is disqualified by one condition: owned, in battle, busy, being captured,
        // discarded or invisible.
        PokemonEntity[] skipped = new PokemonEntity[6];
        for (int i = 0; i < 6; i++) skipped[i] = new PokemonEntity(player.level(), pokemon("Rattata", 3, WATER), 2 + i, 64, 0);
        skipped[0].ownerUUID = UUID.randomUUID();
        skipped[1].battleId = UUID.randomUUID();
        skipped[2].busy = true;
        skipped[3].beingCaptured = true;
        skipped[4].discard();
        skipped[5].invisible = true;
        PokemonEntity aside = new PokemonEntity(player.level(), pokemon("Magikarp", 5, WATER), 0, 64, 10);
        PokemonEntity ahead = new PokemonEntity(player.level(), pokemon("Magikarp", 5, WATER), 20, 64, 0);

        PokemonTargeting.tick(Minecraft.getInstance());
        // Neither the disqualified entities nor the Pikachu entity is chosen.
        assertSame(aside, PokemonTargeting.getNearestPokemon());

        // With auto mode off, the choice follows the view vector set next.
        QuickBattleConfig.get().setAutoTargetMode(false);
        player.viewVector = new Vec3(1, 0, 0);
        PokemonTargeting.tick(Minecraft.getInstance());
        assertSame(ahead, PokemonTargeting.getNearestPokemon());
    }
}
