package com.talveno.gravitygun.gravitygun.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;
import com.mojang.math.Axis;
import com.talveno.gravitygun.gravitygun.common.DualHandedAnimation;
import com.talveno.gravitygun.gravitygun.handler.EquippedGunState;
import com.talveno.gravitygun.gravitygun.item.GravityGunItem;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

import org.slf4j.Logger;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "gravitygun", value = Dist.CLIENT)
public final class GunHandAnimations {
    private static final Logger LOGGER = LogUtils.getLogger();

    // ItemInHandRenderer's private cached hand items and equip heights, looked up once by SRG name.
    private static Field[] rendererFields;
    private static boolean fieldsLookedUp;

    private static final DualHandedAnimation ANIMATION = new DualHandedAnimation();

    // Hand state seen on the last tick; a change while a gun is held starts the equip animation.
    private static Item previousMainItem;
    private static Item previousOffItem;
    private static int previousSlot = -1;
    private static HumanoidArm previousMainArm;

    private GunHandAnimations() {
    }

    /** Forgets the remembered hand state and resets the animation. */
    public static void reset() {
        ANIMATION.reset();
        previousMainItem = null;
        previousOffItem = null;
        previousSlot = -1;
        previousMainArm = null;
    }

    /** Starts equip animations when a held gun changes and advances the animation by one tick. */
    public static void tick(LocalPlayer player, boolean mainIsGun, boolean offIsGun) {
        // The boolean given to the animation means left hand, as in rendered and apply.
        HumanoidArm mainArm = player.m_5737_();
        Item currentMain = player.m_21205_().m_41720_();
        Item currentOff = player.m_21206_().m_41720_();
        int slot = player.m_150109_().f_35977_;
        // A slot change restarts the main-hand animation even when both slots hold the same gun
        // item.
        if (mainIsGun && (currentMain != previousMainItem
                || slot != previousSlot || mainArm != previousMainArm)) {
            ANIMATION.beginEquip(mainArm == HumanoidArm.LEFT);
        }
        // The off hand has no slot check; only its item or a swap of main arm restarts it.
        if (offIsGun && (currentOff != previousOffItem
                || mainArm != previousMainArm)) {
            // The off hand is on the left exactly when the main arm is not left.
            ANIMATION.beginEquip(mainArm != HumanoidArm.LEFT);
        }
        previousMainItem = currentMain;
        previousOffItem = currentOff;
        previousSlot = slot;
        previousMainArm = mainArm;

        // A gun only counts as usable when the other hand holds no gun.
        boolean mainUsable = mainIsGun && !offIsGun;
        boolean offUsable = offIsGun && !mainIsGun;
        boolean mainIsRightArm = mainArm == HumanoidArm.RIGHT;
        // The animation takes the right arm first, so main and off are mapped onto right and left
        // here.
        ANIMATION.tick(mainIsRightArm ? mainUsable : offUsable,
                mainIsRightArm ? offUsable : mainUsable);
    }

    /**
     * Notifies the animation that the stack held in the given arm has been rendered.
     */
    public static void rendered(LocalPlayer player, HumanoidArm arm, ItemStack renderedStack) {
        // Renders of any stack other than the one the arm holds now are ignored.
        ItemStack armStack = arm == player.m_5737_()
                ? player.m_21205_() : player.m_21206_();
        if (ItemStack.m_41656_(armStack, renderedStack)) {
            ANIMATION.rendered(arm == HumanoidArm.LEFT);
        }
    }

    // Keeps the renderer's cached hand items and equip heights in sync with held guns, so vanilla's
    // own equip swing does not play for them.
    @SubscribeEvent
    public static void beforeRender(TickEvent.RenderTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        // Runs before the 2D check, so equipped state updates in every render mode.
        EquippedGunState.update(mc.f_91074_);
        if (RenderModeHandler.isForce2D()) return;

        ItemStack main = mc.f_91074_.m_21205_();
        ItemStack off = mc.f_91074_.m_21206_();
        if (!(main.m_41720_() instanceof GravityGunItem) && !(off.m_41720_() instanceof GravityGunItem)) return;

        if (!fieldsLookedUp) {
            // Set before the lookup, so a failed lookup is never retried and rendererFields stays
            // null.
            fieldsLookedUp = true;
            try {
                // Indices 0 to 5 are used below; this order must not change.
                rendererFields = new Field[] {
                        ObfuscationReflectionHelper.findField(ItemInHandRenderer.class, "f_109300_"), // main-hand item
                        ObfuscationReflectionHelper.findField(ItemInHandRenderer.class, "f_109301_"), // off-hand item
                        ObfuscationReflectionHelper.findField(ItemInHandRenderer.class, "f_109302_"), // main-hand height
                        ObfuscationReflectionHelper.findField(ItemInHandRenderer.class, "f_109303_"), // previous main-hand height
                        ObfuscationReflectionHelper.findField(ItemInHandRenderer.class, "f_109304_"), // off-hand height
                        ObfuscationReflectionHelper.findField(ItemInHandRenderer.class, "f_109305_")  // previous off-hand height
                };
            } catch (RuntimeException e) {
                LOGGER.warn("Could not enable Gravity Gun's original equip animation", e);
            }
        }
        if (rendererFields == null) return;

        try {
            ItemInHandRenderer renderer = mc.f_91063_.f_109055_;
            if (main.m_41720_() instanceof GravityGunItem) {
                // Setting the cached item to the held stack and both heights to 1 leaves nothing
                // for vanilla to animate.
                rendererFields[0].set(renderer, main);
                rendererFields[2].setFloat(renderer, 1.0f);
                rendererFields[3].setFloat(renderer, 1.0f);
            }
            if (off.m_41720_() instanceof GravityGunItem) {
                rendererFields[1].set(renderer, off);
                rendererFields[4].setFloat(renderer, 1.0f);
                rendererFields[5].setFloat(renderer, 1.0f);
            }
        } catch (IllegalAccessException e) {
            // Disables all further writes after the first failure.
            rendererFields = null;
            LOGGER.warn("Could not update Gravity Gun's cached hand item", e);
        }
    }

    /** Applies the equip animation to a first-person hand transform. */
    public static void apply(PoseStack pose, ItemDisplayContext displayContext, float equipProgress) {
        // Only first-person hand transforms change; every other context returns untouched.
        if (displayContext != ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                && displayContext != ItemDisplayContext.FIRST_PERSON_RIGHT_HAND) return;

        boolean leftHand = displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND;
        // Progress 0 leaves the pose unchanged; at 1 it gives the full 30 degree tilt, a (0, -0.1,
        // 0.3) shift and a 35 degree swivel.
        float progress = ANIMATION.amount(leftHand, equipProgress);

        // Tilt forward by up to 30 degrees.
        pose.m_252781_(Axis.f_252529_.m_252977_(-30.0F * progress));

        // Move down and back toward the player.
        pose.m_252880_(0.0f, -0.1f * progress, 0.3f * progress);

        // Swivel outward about Y, mirrored per hand.
        pose.m_252781_(Axis.f_252436_.m_252977_((leftHand ? -35.0f : 35.0f) * progress));
    }
}
