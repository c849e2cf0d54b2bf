/*
 * Draws a live outline of the blocks that a charged grab from a supercharged gun would lift. It
 * runs only while ClientModEvents.ForgeEvents.chargeTicks is positive and the
 * m_92176_().m_90612_() check passes. It casts a ray from the player's eye out to
 * gun.getRange(stack), passes the hit and the current charge to BlockGroupPickup.selection, and
 * outlines each returned position that gun.isLiftableBlock accepts.
 */
package com.talveno.gravitygun.gravitygun.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.talveno.gravitygun.gravitygun.common.BlockGroupPickup;
import com.talveno.gravitygun.gravitygun.item.SuperchargedGravityGunItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "gravitygun", value = Dist.CLIENT)
public final class ChargedGrabPreview {
    private ChargedGrabPreview() {}

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        // The cheap guards come first; chargeTicks at zero or below means no charge is building,
        // so nothing is drawn.
        if (mc.f_91074_ == null
                || mc.f_91073_ == null
                || ClientModEvents.ForgeEvents.chargeTicks <= 0
                || !mc.f_91066_.m_92176_().m_90612_()) return;
        // The event fires once per render stage, so this filter makes the outline draw exactly
        // once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

        // The main hand wins when both hands hold a supercharged gun. Otherwise the off-hand stack
        // is taken and re-checked below, which also returns when neither hand holds one.
        ItemStack stack = mc.f_91074_.m_21205_().m_41720_() instanceof SuperchargedGravityGunItem
                ? mc.f_91074_.m_21205_() : mc.f_91074_.m_21206_();
        if (!(stack.m_41720_() instanceof SuperchargedGravityGunItem gun)) return;

        Vec3 eye = mc.f_91074_.m_20299_(event.getPartialTick());
        // COLLIDER with Fluid.NONE stops the ray at collision shapes and lets it pass through
        // fluids.
        BlockHitResult hit = mc.f_91073_.m_45547_(new ClipContext(eye,
                eye.m_82549_(mc.f_91074_.m_20154_().m_82490_(gun.getRange(stack))),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, mc.f_91074_));
        // A miss gives a non-BLOCK type, and there is then no group to preview.
        if (hit.m_6662_() != HitResult.Type.BLOCK) return;

        Vec3 camera = event.getCamera().m_90583_();
        PoseStack pose = event.getPoseStack();
        // Translating by the negated camera position turns the world-space block boxes into
        // camera-relative ones. This push must be matched by the pop after the loop.
        pose.m_85836_();
        pose.m_85837_(-camera.f_82479_, -camera.f_82480_, -camera.f_82481_);
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        VertexConsumer vertices = buffers.m_6299_(RenderType.m_110504_());
        // The selection is recomputed every frame from the live charge count, so the outline
        // follows the charge as it changes.
        for (BlockPos pos : BlockGroupPickup.selection(hit, ClientModEvents.ForgeEvents.chargeTicks)) {
            if (gun.isLiftableBlock(mc.f_91073_, pos, mc.f_91073_.m_8055_(pos))) {
                // Inflating the box by 0.002 puts the lines just outside the block faces so they
                // don't z-fight with them.
                LevelRenderer.m_109646_(pose, vertices, new AABB(pos).m_82400_(0.002),
                        1.0F, 0.9F, 0.45F, 0.8F);
            }
        }
        pose.m_85849_();
        // Ending the batch for the same render type draws the queued lines within this stage
        // instead of leaving them buffered.
        buffers.m_109912_(RenderType.m_110504_());
    }
}
