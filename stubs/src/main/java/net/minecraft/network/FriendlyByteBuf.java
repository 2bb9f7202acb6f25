// Stand-in for Minecraft.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    public FriendlyByteBuf() {
        super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
    }

    /**
     * The length prefix here is a fixed 4-byte int, and writeVarIntArray does the same, while
     * Minecraft writes VarInts.
     */
    public void writeUtf(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length).writeBytes(bytes);
    }

    public String readUtf() {
        return readCharSequence(readInt(), StandardCharsets.UTF_8).toString();
    }

    public void writeVarIntArray(int[] values) {
        writeInt(values.length);
        for (int value : values) writeInt(value);
    }

    public int[] readVarIntArray() {
        int[] values = new int[readInt()];
        for (int i = 0; i < values.length; i++) values[i] = readInt();
        return values;
    }
}
