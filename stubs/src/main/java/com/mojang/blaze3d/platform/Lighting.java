// Stand-in for Minecraft 1.20.1's Lighting: GUI light setups (nothing is lit).
package com.mojang.blaze3d.platform;

public final class Lighting {
    private Lighting() { }
    /**
     * The body is empty here, while Minecraft's Lighting methods set the shader light directions.
     */
    public static void m_84931_() { }
}
