/*
 * Wires the mod into NeoForge at construction. It loads the shared config, registers both
 * payloads, gives the common packet code its result sender, and drives the animation controller
 * from server ticks. The client part is set up only on a client distribution.
 */
package quick.battle.neoforge;

import architectury_inject_cobblemon_quick_battle_common_21f587944adc4cb1a6f5fb7678d9843d_b3cc7daba367ca733fc1b0edfabc479fda71226eee255e3d4e17cf6c969b0d51cobblemon_quick_battlecommon124devjar.PlatformMethods;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import quick.battle.QuickBattleCommon;
import quick.battle.animation.QuickBattleAnimationController;
import quick.battle.network.QuickBattleInitiatePacket;
import quick.battle.network.QuickBattleResultPacket;

/**
 * NeoForge entry point
 */
@Mod(QuickBattleCommon.MOD_ID)
public class QuickBattleNeoForge {

    public QuickBattleNeoForge(IEventBus modEventBus) {
        QuickBattleCommon.init(FMLPaths.CONFIGDIR.get());
        QuickBattleCommon.LOGGER.info("Quick Battle loading on {}", PlatformMethods.getCurrentTarget());

        modEventBus.addListener(RegisterPayloadHandlersEvent.class, QuickBattleNeoForge::registerPayloads);
        // The common packet code sends results through this field, so it must be set before any
        // initiate packet is handled.
        QuickBattleInitiatePacket.resultSender = PacketDistributor::sendToPlayer;
        // Runs after every server tick, which makes the controller's counts server ticks.
        NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class, event -> QuickBattleAnimationController.tick());

        if (FMLEnvironment.dist.isClient()) {
            QuickBattleNeoForgeClient.init(modEventBus);
        }
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Battle requests are queued onto the main thread with enqueueWork because handling them
        // touches the world and the party. The protocol version string must match on both sides.
        // The result handler only stores the packet for the overlay.
        event.registrar("1").playToServer(QuickBattleInitiatePacket.TYPE, QuickBattleInitiatePacket.CODEC, (packet, context) ->
                context.enqueueWork(() -> QuickBattleInitiatePacket.handle(packet, (ServerPlayer) context.player())))
                .playToClient(QuickBattleResultPacket.TYPE, QuickBattleResultPacket.CODEC, (result, context) -> QuickBattleNeoForgeClient.onResult(result));
    }
}
