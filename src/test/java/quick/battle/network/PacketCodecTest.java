/*
 * Encodes one packet of each kind into a single buffer and decodes them in the same order, so each
 * codec must consume exactly the bytes it wrote.
 */
package quick.battle.network;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.network.FriendlyByteBuf;
import org.junit.jupiter.api.Test;

class PacketCodecTest {

    @Test
    void bothPacketsDecodeToWhatWasEncoded() {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        QuickBattleInitiatePacket.CODEC.encode(buf, new QuickBattleInitiatePacket(42, 3));
        QuickBattleResultPacket.CODEC.encode(buf, new QuickBattleResultPacket(false, 7, 50, 0.5, "Onix", new int[] {1, 0, 2}));

        assertEquals(new QuickBattleInitiatePacket(42, 3), QuickBattleInitiatePacket.CODEC.decode(buf));
        QuickBattleResultPacket result = QuickBattleResultPacket.CODEC.decode(buf);
        // The decoded array is reused because record equality compares the int[] by reference; its
        // contents are checked separately below.
        assertEquals(new QuickBattleResultPacket(false, 7, 50, 0.5, "Onix", result.evYields()), result);
        assertArrayEquals(new int[] {1, 0, 2}, result.evYields());
    }
}
