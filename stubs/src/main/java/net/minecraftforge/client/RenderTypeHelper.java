// Stand-in for Forge's RenderTypeHelper: the entity render type matching a block render type.
package net.minecraftforge.client;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public final class RenderTypeHelper {
    private static final ResourceLocation BLOCK_ATLAS = new ResourceLocation("minecraft", "textures/atlas/blocks.png");
    private RenderTypeHelper() { }
    public static RenderType getEntityRenderType(RenderType chunkType, boolean cull) {
        // Ignores cull, which in Forge picks the translucent variant.
        return chunkType == RenderType.solid() ? RenderType.entitySolid(BLOCK_ATLAS) : RenderType.entityTranslucent(BLOCK_ATLAS);
    }
}
