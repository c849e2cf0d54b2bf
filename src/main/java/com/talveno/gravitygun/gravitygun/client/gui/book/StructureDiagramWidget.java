/*
 * Draws a slowly spinning 3D picture of a structure's blocks inside a GUI widget; the player drags
 * to change yaw and pitch and scrolls to zoom. The constructor indexes every diagram block's state
 * by position so face culling can find neighbours, while the framing blocks are never drawn and
 * only size and centre the view. Each frame the drawing method builds a rotation, fits the framing
 * bounds into the widget, then calls renderBlock per diagram block, which sends quads to
 * renderQuad. Input handlers only change yaw, pitch and zoom, which the next frame reads.
 */
package com.talveno.gravitygun.gravitygun.client.gui.book;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.talveno.gravitygun.gravitygun.common.book.WindowContent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.RenderTypeHelper;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.client.model.pipeline.VertexConsumerWrapper;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class StructureDiagramWidget extends AbstractWidget {
    private final WindowContent.Diagram diagram;
    private final List<WindowContent.Block> framing;
    /**
     * Every block's quads go into this one buffer source, and m_109911_ is called on it once after
     * the block loop.
     */
    private final MultiBufferSource.BufferSource buffers = MultiBufferSource.m_109898_(new BufferBuilder(8192));
    /**
     * If a position is listed twice, the later state wins here and so decides culling, though both
     * blocks are still drawn.
     */
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private float yaw = 45.0F;
    /**
     * Dragging keeps pitch within 10..80 and scrolling keeps zoom within 0.65..1.6; these defaults
     * lie inside both ranges.
     */
    private float pitch = 30.0F;
    private float zoom = 1.0F;
    /**
     * Multiplies the fitted size with no clamp.
     */
    private float modelScale = 1.0F;
    private final long rotationStart = Util.m_137550_();

    public StructureDiagramWidget(int x, int y, int width, int height, WindowContent.Diagram diagram, List<WindowContent.Block> framing, Component hint) {
        super(x, y, width, height, diagram.caption());
        this.diagram = diagram;
        // Copied so later changes to the caller's list cannot alter the fitted bounds.
        this.framing = List.copyOf(framing);
        for (WindowContent.Block part : diagram.blocks()) this.states.put(part.position(), part.state());
        m_257544_(Tooltip.m_257550_(hint));
    }

    public void setModelScale(float scale) { this.modelScale = scale; }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        Minecraft mc = Minecraft.m_91087_();
        // slow automatic turn, repeating every 30 seconds
        float spin = ((Util.m_137550_() - rotationStart) % 30000L) * 0.012F;
        // Elapsed milliseconds modulo 30000, times 0.012, gives 0..360 degrees, so 15000 ms adds
        // 180 and the wrap is seamless.
        Quaternionf rotation = new Quaternionf().rotationX((float) Math.toRadians(pitch))
            .rotateY((float) Math.toRadians(yaw + spin));
        // min/max hold rotated corner bounds for centring; boundsMin/boundsMax hold unrotated
        // bounds for sizing.
        Vector3f min = new Vector3f(Float.POSITIVE_INFINITY);
        Vector3f max = new Vector3f(Float.NEGATIVE_INFINITY);
        Vector3f boundsMin = new Vector3f(Float.POSITIVE_INFINITY);
        Vector3f boundsMax = new Vector3f(Float.NEGATIVE_INFINITY);
        // world-space and rotated bounds of the framing blocks' corners
        for (WindowContent.Block part : framing) {
            for (int x = 0; x <= 1; x++) for (int y = 0; y <= 1; y++) for (int z = 0; z <= 1; z++) {
                Vector3f point = new Vector3f(part.position().m_123341_() + x, part.position().m_123342_() + y, part.position().m_123343_() + z);
                boundsMin.min(point); boundsMax.max(point);
                rotation.transform(point); min.min(point); max.max(point);
            }
        }
        // Horizontal diagonal of the footprint, which bounds its width under any yaw or spin; a
        // 3x3 footprint gives about 4.24.
        float diameter = (float) Math.hypot(boundsMax.x - boundsMin.x, boundsMax.z - boundsMin.z);
        // Combines the vertical extent and the diameter, each weighted by a function of pitch
        // only, so the fit does not change while spinning.
        float projectedHeight = (boundsMax.y - boundsMin.y) * Mth.m_14089_(pitch * Mth.DEG_TO_RAD)
            + diameter * Mth.m_14031_(pitch * Mth.DEG_TO_RAD);
        // Leaves 4 pixels on each side and floors both divisors at 1; a 100-pixel width over
        // diameter 4.24 gives about 21.7 pixels per block before zoom and modelScale.
        float size = Math.min((f_93618_ - 8.0F) / Math.max(1.0F, diameter), (f_93619_ - 8.0F) / Math.max(1.0F, projectedHeight)) * zoom * modelScale;
        g.m_280262_();
        g.m_280588_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_);
        PoseStack pose = g.m_280168_();
        pose.m_85836_();
        // The finally block keeps the pose stack balanced and restores state even if a model
        // throws while rendering.
        try {
            // Puts the midpoint of the rotated bounds at the widget centre; the y term is added
            // because the next scale negates y.
            pose.m_252880_(m_252754_() + f_93618_ * 0.5F - (min.x + max.x) * 0.5F * size,
                           m_252907_() + f_93619_ * 0.5F + (min.y + max.y) * 0.5F * size, 180.0F);
            pose.m_85841_(size, -size, size);
            pose.m_252781_(rotation);
            // Both light directions point straight up to match the upward normals that renderBlock
            // writes.
            RenderSystem.setShaderLights(new Vector3f(0.0F, 1.0F, 0.0F), new Vector3f(0.0F, 1.0F, 0.0F));
            RenderSystem.enableDepthTest();
            for (WindowContent.Block part : diagram.blocks()) {
                // Push and pop per block so block offsets do not accumulate.
                pose.m_85836_();
                pose.m_252880_(part.position().m_123341_(), part.position().m_123342_(), part.position().m_123343_());
                renderBlock(mc, part, pose);
                pose.m_85849_();
            }
            buffers.m_109911_();
        } finally {
            pose.m_85849_();
            g.m_280618_();
            Lighting.m_84931_();
        }
    }

    private void renderBlock(Minecraft mc, WindowContent.Block part, PoseStack pose) {
        var model = mc.m_91289_().m_110910_(part.state());
        // A fixed seed, reset before each getQuads call, makes random model variants the same
        // every frame and for every face.
        RandomSource random = RandomSource.m_216335_(42L);
        for (RenderType type : model.getRenderTypes(part.state(), random, ModelData.EMPTY)) {
            // every normal points up so all faces get the same light; shading is applied per face in renderQuad
            VertexConsumerWrapper consumer = new VertexConsumerWrapper(buffers.m_6299_(RenderTypeHelper.getEntityRenderType(type, false))) {
                @Override public VertexConsumer m_5601_(float x, float y, float z) { return super.m_5601_(0.0F, 1.0F, 0.0F); }
            };
            for (Direction face : Direction.values()) {
                BlockPos neighborPos = part.position().m_121945_(face);
                // Only diagram blocks count as neighbours, so faces next to framing blocks or
                // empty positions are always drawn.
                BlockState neighbor = states.get(neighborPos);
                // skip faces hidden by a solid neighbouring block of the diagram
                if (part.state().m_60815_() && neighbor != null && neighbor.m_60815_()
                    && Block.m_49918_(neighbor.m_60768_(EmptyBlockGetter.INSTANCE, neighborPos), face.m_122424_())) continue;
                random.m_188584_(42L);
                for (BakedQuad quad : model.getQuads(part.state(), face, random, ModelData.EMPTY, type)) {
                    renderQuad(mc, part.state(), pose, consumer, quad);
                }
            }
            random.m_188584_(42L);
            // Quads with no direction are never culled.
            for (BakedQuad quad : model.getQuads(part.state(), null, random, ModelData.EMPTY, type)) {
                renderQuad(mc, part.state(), pose, consumer, quad);
            }
        }
    }

    private void renderQuad(Minecraft mc, BlockState state, PoseStack pose, VertexConsumer consumer, BakedQuad quad) {
        // The fixed per-direction shade stands in for lighting, since all normals are flattened
        // upward.
        float shade = switch (quad.m_111306_()) {
            case UP -> 1.0F;
            case DOWN -> 0.52F;
            case NORTH, SOUTH -> 0.84F;
            case EAST, WEST -> 0.94F;
        };
        // Untinted quads use white; for a tint of 0x7FB238 on a north face, red becomes 0.84 * 127
        // / 255, about 0.42.
        int tint = quad.m_111304_() ? mc.m_91298_().m_92577_(state, null, null, quad.m_111305_()) : 0xFFFFFF;
        consumer.m_85987_(pose.m_85850_(), quad, shade * ((tint >> 16) & 255) / 255.0F,
            shade * ((tint >> 8) & 255) / 255.0F, shade * (tint & 255) / 255.0F, LightTexture.FULL_BRIGHT, OverlayTexture.f_118083_);
    }

    /**
     * Any click focuses the widget.
     */
    @Override public void m_5716_(double mouseX, double mouseY) { m_93692_(true); }

    @Override public boolean m_7979_(double mouseX, double mouseY, int button, double dx, double dy) {
        // Other buttons return false so they are not consumed.
        if (button != 0) return false;
        yaw += (float) dx * 0.8F;
        // A 10-pixel drag raises pitch by 6 degrees, held within 10..80 so the view never turns
        // fully edge-on or straight down.
        pitch = Mth.m_14036_(pitch + (float) dy * 0.6F, 10.0F, 80.0F);
        return true;
    }

    @Override public boolean m_6050_(double mouseX, double mouseY, double amount) {
        // Each scroll unit changes zoom by 0.1, so from 1.0 it takes six notches to reach the 1.6
        // limit.
        zoom = Mth.m_14036_(zoom + (float) amount * 0.1F, 0.65F, 1.6F);
        return true;
    }

    @Override protected void m_168797_(NarrationElementOutput output) { m_168802_(output); }
}
