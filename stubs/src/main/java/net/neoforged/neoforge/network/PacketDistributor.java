// Stand-in for NeoForge's PacketDistributor: encodes a payload with its registered codec, decodes it
// and hands it to the other side's handler.
package net.neoforged.neoforge.network;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    /** The server's player for the client's connection; the host connects it. */
    public static ServerPlayer connectedPlayer;

    public static void sendToServer(CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_SERVER, payload, connectedPlayer);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_CLIENT, payload, Minecraft.getInstance().player);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(Map<CustomPacketPayload.Type<?>, PayloadRegistrar.Registration> channel,
            CustomPacketPayload payload, Player receiver) {
        PayloadRegistrar.Registration registration = channel.get(payload.type());
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        ((StreamCodec) registration.codec()).encode(buffer, payload);
        ((IPayloadHandler) registration.handler()).handle(registration.codec().decode(buffer), () -> receiver);
    }
}
