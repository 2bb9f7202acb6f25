/*
 * Each client tick refreshes targeting, counts down the cooldown and the result display, and turns
 * key presses into initiate packets. Each packet carries the current target's id and the
 * client-selected party slot. onResult stores results from the server, and the render handler
 * draws them with the current target as text in the configured screen corner. The state is static
 * and shared between the tick, result and render handlers.
 */
package quick.battle.neoforge;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

import quick.battle.config.QuickBattleConfig;
import quick.battle.integration.CobblemonIntegration;
import quick.battle.network.QuickBattleInitiatePacket;
import quick.battle.network.QuickBattleResultPacket;
import quick.battle.targeting.PokemonTargeting;

/**
 * Client side: the quick battle key, targeting and the overlay
 */
public class QuickBattleNeoForgeClient {
    private static KeyMapping quickBattleKey;
    /**
     * Ticks left before another battle may be requested; 0 means ready.
     */
    private static int cooldown;
    private static QuickBattleResultPacket lastResult;
    /**
     * Ticks the last result stays on the overlay; it is set together with lastResult, so
     * lastResult is never null while this is positive.
     */
    private static int resultTicksLeft;

    public static void init(IEventBus modEventBus) {
        // Created after the config is loaded, so the default key is the configured one
        quickBattleKey = new KeyMapping("key.cobblemon_quick_battle.quick_battle",
                QuickBattleConfig.get().getQuickBattleKey(), "key.categories.cobblemon_quick_battle");
        modEventBus.addListener(RegisterKeyMappingsEvent.class, event -> event.register(quickBattleKey));
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, QuickBattleNeoForgeClient::onClientTick);
        NeoForge.EVENT_BUS.addListener(RenderGuiEvent.Post.class, QuickBattleNeoForgeClient::onRenderGui);
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        PokemonTargeting.tick(Minecraft.getInstance());
        if (cooldown > 0) cooldown--;
        if (resultTicksLeft > 0) resultTicksLeft--;

        // Drains every click queued this tick. After the first request is sent the cooldown is
        // non-zero, so further clicks are consumed without sending. With no target, clicks are
        // consumed and no cooldown starts.
        while (quickBattleKey.consumeClick()) {
            Entity target = PokemonTargeting.getNearestPokemon();
            if (target != null && cooldown == 0) {
                PacketDistributor.sendToServer(new QuickBattleInitiatePacket(target.getId(), CobblemonIntegration.getClientSelectedSlot()));
                cooldown = QuickBattleConfig.get().getCooldownTicks();
            }
        }
    }

    static void onResult(QuickBattleResultPacket result) {
        lastResult = result;
        // Shows the result for 100 client ticks.
        resultTicksLeft = 100;
    }

    private static void onRenderGui(RenderGuiEvent.Post event) {
        if (!QuickBattleConfig.get().isShowOverlay()) return;

        List<String> lines = new ArrayList<>();
        Entity target = PokemonTargeting.getNearestPokemon();
        if (target != null) {
            String name = CobblemonIntegration.getDisplayName(CobblemonIntegration.getPokemonFromEntity(target));
            lines.add(Component.translatable("quickbattle.overlay.target", name).getString());
        }
        if (resultTicksLeft > 0) {
            // A victory shows the XP gained and a defeat shows the damage percent.
            lines.add(Component.translatable(lastResult.victory() ? "quickbattle.overlay.victory" : "quickbattle.overlay.defeat",
                    lastResult.pokemonName(), lastResult.victory() ? lastResult.xpGained() : lastResult.damagePercent()).getString());
        }

        // 0 top left, 1 top right, 2 bottom left, 3 bottom right
        GuiGraphics graphics = event.getGuiGraphics();
        Font font = Minecraft.getInstance().font;
        int position = QuickBattleConfig.get().getOverlayPosition();
        // At the bottom positions the block ends 4 pixels above the bottom edge; for example, two
        // lines start at height − 4 − 2 × lineHeight.
        int y = position < 2 ? 4 : graphics.guiHeight() - 4 - lines.size() * font.lineHeight;
        for (String line : lines) {
            // Right-aligned lines use each line's own width, so every line ends 4 pixels from the
            // right edge.
            int x = position % 2 == 0 ? 4 : graphics.guiWidth() - 4 - font.width(line);
            graphics.drawString(font, line, x, y, 0xFFFFFF);
            y += font.lineHeight;
        }
    }
}
