/*
 * Carries a battle outcome from the server to the client overlay as a custom payload. Its stream
 * codec is built from the record's own write method and reading constructor. Because it is a
 * record with an int[] component, equality compares that array by reference.
 */
package quick.battle.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import quick.battle.QuickBattleCommon;

/**
 * Packet sent from server to client with the outcome of a quick battle
 */
public record QuickBattleResultPacket(boolean victory, int xpGained, int damagePercent, double typeEffectiveness,
                                      String pokemonName, int[] evYields) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<QuickBattleResultPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(QuickBattleCommon.MOD_ID, "quick_battle_result"));

    public static final StreamCodec<FriendlyByteBuf, QuickBattleResultPacket> CODEC =
            StreamCodec.ofMember(QuickBattleResultPacket::write, QuickBattleResultPacket::new);

    private QuickBattleResultPacket(FriendlyByteBuf buf) {
        // Fields are read in the order write writes them, so any change to one must be mirrored in
        // the other.
        this(buf.readBoolean(), buf.readInt(), buf.readInt(), buf.readDouble(), buf.readUtf(), buf.readVarIntArray());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeBoolean(victory);
        buf.writeInt(xpGained);
        buf.writeInt(damagePercent);
        buf.writeDouble(typeEffectiveness);
        buf.writeUtf(pokemonName);
        // The array's length is written first, so arrays of any size round-trip.
        buf.writeVarIntArray(evYields);
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
