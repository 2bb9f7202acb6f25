// Stand-in for Minecraft's GuiGraphics: keeps what is drawn and where.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public int guiWidth() { return 427; }

    public int guiHeight() { return 240; }

    public int drawString(Font font, String text, int x, int y, int color) {
        drawn.add(x + "," + y + ": " + text);
        return x + font.width(text);
    }
}
