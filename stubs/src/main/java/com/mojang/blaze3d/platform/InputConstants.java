// Stand-in for Minecraft 1.20.1's InputConstants: GLFW key codes.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_V = 86;
    private InputConstants() { }
}
