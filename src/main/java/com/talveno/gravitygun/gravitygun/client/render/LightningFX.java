/*
 * Draws the throw flash. trigger records the distance, a colour and an expiry 4 ticks ahead.
 * render then draws a jagged six-segment line from the local player's muzzle at the
 * translucent-blocks stage until that time passes. The state is static, so a new throw replaces
 * the one being shown.
 */
package com.talveno.gravitygun.gravitygun.client.render;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "gravitygun", value = Dist.CLIENT)
public final class LightningFX {
    public static final class ThrowFXState {
        static long until;
        static float dist;
        static float[] color;

        public static void trigger(float distance, boolean charged) {
            dist = distance;
            // Supercharged throws are blue and normal throws are orange.
            color = charged ? new float[] { 0.55F, 0.8F, 1.0F } : new float[] { 1.0F, 0.65F, 0.25F };
            // This needs a loaded level. The flash lasts while the level time is below until,
            // which is 4 ticks.
            until = Minecraft.m_91087_().f_91073_.m_46467_() + 4;
        }
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        // Before any trigger, until is 0, so nothing draws. Every stage other than
        // AFTER_TRANSLUCENT_BLOCKS returns here as well.
        if (mc.f_91074_ == null || mc.f_91073_.m_46467_() >= ThrowFXState.until
                || event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        Vec3 look = mc.f_91074_.m_20154_();
        // Six jagged segments from the muzzle along the look; a new shape each tick.
        Vec3 point = mc.f_91074_.m_20299_(event.getPartialTick()).m_82549_(look.m_82490_(0.6)).m_82520_(0, -0.25, 0)
                .m_82546_(event.getCamera().m_90583_());
        // Seeding with the level time keeps the shape the same across all frames of one tick.
        Random random = new Random(mc.f_91073_.m_46467_());
        var last = event.getPoseStack().m_85850_();
        var buffers = mc.m_91269_().m_110104_();
        VertexConsumer lines = buffers.m_6299_(RenderType.m_110504_());
        float[] c = ThrowFXState.color;
        for (int i = 0; i < 6; i++) {
            // Each step moves a sixth of the distance along the look vector, plus Gaussian jitter
            // with a deviation of 0.2 on each axis. For example, a distance of 6 gives steps of
            // about one block.
            Vec3 next = point.m_82549_(look.m_82490_(ThrowFXState.dist / 6))
                    .m_82520_(random.nextGaussian() / 5, random.nextGaussian() / 5, random.nextGaussian() / 5);
            // The lines render type needs a per-vertex normal. Each segment uses its own
            // direction.
            Vec3 n = next.m_82546_(point).m_82541_();
            for (Vec3 p : new Vec3[] { point, next }) lines.vertex(last.pose(), (float) p.f_82479_, (float) p.f_82480_,
                    (float) p.f_82481_).color(c[0], c[1], c[2], 0.9F).normal(last.normal(), (float) n.f_82479_,
                    (float) n.f_82480_, (float) n.f_82481_).endVertex();
            point = next;
        }
        // The batch is drawn right away, in this stage.
        buffers.m_109912_(RenderType.m_110504_());
    }
}
