// Stand-in host, for the example and the tests: loads the mod as NeoForge would and runs one quick battle.
package example;

import java.util.Map;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import quick.battle.neoforge.QuickBattleNeoForge;

public class QuickBattleExample {
    public static final ElementalType ELECTRIC = new ElementalType("electric"), WATER = new ElementalType("water");
    public static KeyMapping key;

    public static void loadMod() {
        IEventBus modBus = BusBuilder.builder().build();
        new QuickBattleNeoForge(modBus);
        modBus.post(new RegisterPayloadHandlersEvent());
        key = modBus.post(new RegisterKeyMappingsEvent()).keys.get(0);
    }

    public static ServerPlayer newPlayer(Pokemon... party) {
        ServerPlayer player = new ServerPlayer(new ServerLevel(), 0, 64, 0);
        // Here the client's player and the server's player are the same ServerPlayer object, and
        // the client and server parties hold the same Pokemon objects; in Minecraft the client has
        // its own player and its own copies of the data.
        Minecraft.getInstance().player = PacketDistributor.connectedPlayer = player;
        for (int slot = 0; slot < party.length; slot++) {
            Cobblemon.INSTANCE.getStorage().getParty(player).slots[slot] = party[slot];
            CobblemonClient.storage.party.slots.set(slot, party[slot]);
        }
        return player;
    }

    public static Pokemon pokemon(String name, int level, ElementalType type, Move... moves) {
        return new Pokemon(new Species(name, 100, Map.of(Stats.SPEED, 2), type), level, 40, moves);
    }

    public static void tick(int clientTicks, int serverTicks) {
        for (int i = 0; i < clientTicks; i++) NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        for (int i = 0; i < serverTicks; i++) NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
    }

    public static GuiGraphics drawOverlay() {
        return NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(new GuiGraphics())).getGuiGraphics();
    }

    public static void main(String[] args) {
        loadMod();
        Pokemon squirtle = pokemon("Squirtle", 10, WATER);
        squirtle.heldItem = new ItemStack(CobblemonItems.EXP_SHARE);
        ServerPlayer player = newPlayer(pokemon("Pikachu", 20, ELECTRIC, new Move(ELECTRIC, 30)), squirtle);
        new PokemonEntity(player.level(), pokemon("Magikarp", 15, WATER), 4, 64, 3);
        new PokemonEntity(player.level(), pokemon("Tentacool", 18, WATER), -10, 64, 8);
        tick(1, 0);
        key.clickCount++;
        tick(1, 20);
        tick(1, 0);
        drawOverlay().drawn.forEach(line -> System.out.println("[overlay] " + line));
    }
}
