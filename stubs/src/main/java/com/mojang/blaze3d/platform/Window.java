// Stand-in for Minecraft 1.20.1's Window: only the scaled GUI size.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width, height;

    /**
     * Both sizes stay fixed, while Minecraft's Window recomputes them from framebuffer size and
     * GUI scale.
     */
    public Window(int guiWidth, int guiHeight) {
        this.width = guiWidth;
        this.height = guiHeight;
    }
    public int getGuiScaledWidth() { return width; }
    public int getGuiScaledHeight() { return height; }
}
