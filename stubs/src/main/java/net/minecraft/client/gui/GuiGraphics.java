// Stand-in for Minecraft.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public int guiWidth() { return 427; }

    public int guiHeight() { return 240; }

    /**
     * Only the position and text are recorded here; the colour is ignored and nothing is drawn,
     * unlike Minecraft.
     */
    public void drawString(Font font, String text, int x, int y, int color) {
        drawn.add(x + "," + y + ": " + text);
    }
}
