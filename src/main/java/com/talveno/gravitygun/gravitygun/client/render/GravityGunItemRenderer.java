/*
 * Draws the 3D gun for the SIMPLE and DETAILED modes, baking the matching mesh layer on each call.
 * It finds the owner through ClientGunOwners, then stacks first-person hand animation, recoil,
 * supercharged shaking and claw opening onto one pose. In first person, when the other hand is
 * empty, it adds a skin-textured support arm.
 */
package com.talveno.gravitygun.gravitygun.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.talveno.gravitygun.gravitygun.client.*;
import com.talveno.gravitygun.gravitygun.item.*;
import com.talveno.gravitygun.gravitygun.registry.Config;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public class GravityGunItemRenderer extends BlockEntityWithoutLevelRenderer {
    public GravityGunItemRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().getEntityModels());
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource buffers,
            int light, int overlay) {
        // Plane mode leaves the flat item to the game.
        if (RenderModeHandler.isForce2D()) return;
        boolean detailed = RenderModeHandler.getMode() == RenderModeHandler.Mode.DETAILED;
        Minecraft mc = Minecraft.m_91087_();
        ModelPart model = mc.getEntityModels().bakeLayer(detailed
                ? ModModelLayerLocations.GRAVITY_GUN_DETAILED : ModModelLayerLocations.GRAVITY_GUN_SIMPLE);
        float partial = mc.getFrameTime();
        LivingEntity owner = ClientGunOwners.owner(stack, context);
        // This compares the stack by identity, so only the exact off-hand stack object counts as
        // off hand.
        boolean off = owner != null && owner.m_21206_() == stack;
        // time is the owner's level time plus the partial tick. Without an owner it is just the
        // partial tick, which keeps the shaking nearly still.
        double time = (owner != null ? owner.m_9236_().m_46467_() : 0L) + partial;
        pose.m_85836_();
        // The pose is moved to the centre of the item's unit cube before any offsets.
        pose.m_85837_(0.5, 0.5, 0.5);
        if (context.m_269069_() && owner instanceof LocalPlayer player) {
            GunHandAnimations.rendered(player,
                    context == ItemDisplayContext.FIRST_PERSON_LEFT_HAND ? HumanoidArm.LEFT : HumanoidArm.RIGHT, stack);
            GunHandAnimations.apply(pose, context, partial);
        }
        // Recoil grows with the last shot distance and is capped at 1. For example, a distance of
        // 9.5 gives 0.5, shifting the gun 0.025 up and 0.075 back.
        float recoil = Math.min(1.0F, ClientGunOwners.shotDistance(owner) / 19.0F);
        pose.m_252880_(0.0F, 0.05F * recoil, 0.15F * recoil);
        if (stack.m_41720_() instanceof SuperchargedGravityGunItem) {
            float shake = 0.004F * Config.SUPERCHARGED_VIBRATION_INTENSITY.get().floatValue();
            // The sine and cosine use different rates, 5.1 and 6.7, so the shaking wanders instead
            // of tracing a line. The amplitude is 0.004 times the configured intensity.
            pose.m_252880_((float) Math.sin(time * 5.1) * shake, (float) Math.cos(time * 6.7) * shake, 0.0F);
        }
        // With no owner the claws stay closed. Otherwise the opening comes from the claw state of
        // the hand holding this stack.
        float open = owner == null ? 0.0F
                : GravityGunItem.claws(owner, off ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND).progress(time);
        var vertices = buffers.m_6299_(
                RenderType.entityCutoutNoCull(new ResourceLocation("gravitygun", "textures/entity/gravity_gun.png")));
        model.getChild("body").render(pose, vertices, light, overlay);
        for (int i = 0; i < (detailed ? 3 : 2); i++) {
            ModelPart claw = model.getChild("claw" + i);
            // The claws tilt up to 0.7 radians as open goes from 0 to 1.
            claw.xRot = -0.7F * open;
            claw.render(pose, vertices, light, overlay);
        }
        // The free hand steadies the gun in first person.
        if (Config.RENDER_SUPPORT_ARM.get() && context.m_269069_() && owner instanceof AbstractClientPlayer player
                && (off ? player.m_21205_() : player.m_21206_()).m_41619_()) {
            model.getChild("arm").render(pose, buffers.m_6299_(RenderType.entitySolid(player.getSkinTextureLocation())),
                    light, overlay);
        }
        // This pop balances the push above. The early return for plane mode comes before the push,
        // so it leaves the stack unchanged.
        pose.m_85849_();
    }
}
