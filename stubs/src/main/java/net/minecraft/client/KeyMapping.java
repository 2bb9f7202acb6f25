// Stand-in for Minecraft.
package net.minecraft.client;

public class KeyMapping {
    public int clickCount;

    /**
     * The name, default key and category are all ignored here; Minecraft's KeyMapping keeps them.
     */
    public KeyMapping(String name, int defaultKey, String category) {}

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
