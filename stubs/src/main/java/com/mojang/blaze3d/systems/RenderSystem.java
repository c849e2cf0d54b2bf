// Stand-in for Minecraft 1.20.1's RenderSystem: GL state calls, taken and ignored.
package com.mojang.blaze3d.systems;

import org.joml.Vector3f;

public final class RenderSystem {
    private RenderSystem() { }
    /**
     * Both calls do nothing here, while Minecraft's set shader light state and enable GL depth
     * testing.
     */
    public static void setShaderLights(Vector3f first, Vector3f second) { }
    public static void enableDepthTest() { }
}
