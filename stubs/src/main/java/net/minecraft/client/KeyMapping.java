// Stand-in for Minecraft.
package net.minecraft.client;

public class KeyMapping {
    public int clickCount;

    public KeyMapping(String name, int defaultKey, String category) {}

    public boolean consumeClick() { return clickCount > 0 && clickCount-- > 0; }
}
