// Stand-in for Minecraft 1.20.1's RenderType: a draw state (nothing is drawn, so it carries no data).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final RenderType LINES = new RenderType(), SOLID = new RenderType();
    public static RenderType m_110504_() { return LINES; }
    public static RenderType solid() { return SOLID; }
    /**
     * A new, empty object every call; the game's caches one per texture.
     */
    public static RenderType entitySolid(ResourceLocation texture) { return new RenderType(); }
    public static RenderType entityCutoutNoCull(ResourceLocation texture) { return new RenderType(); }
    public static RenderType entityTranslucent(ResourceLocation texture) { return new RenderType(); }
}
