// Stand-in for Minecraft 1.20.1's BlockRenderDispatcher: block models without quads; draws nothing.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    private static final BakedModel MODEL = new BakedModel() { };
    /**
     * Every state gets the same empty model; the game's looks up each state's model.
     */
    public BakedModel m_110910_(BlockState state) { return MODEL; }
    public void m_110912_(BlockState state, PoseStack pose, MultiBufferSource buffers, int light, int overlay) { }
}
