/*
 * Wires up the client side. The mod-bus handlers register the pull key, the lifted-block renderer,
 * two gun mesh layers, a baked-model wrapper that sends gun items to the custom renderer, and a
 * crosshair overlay. The nested ForgeEvents class runs once per client tick. It drives the hold
 * sound, the hand animations, the capture of third-person gun owners and the supercharged charge
 * state machine, and it reports to the server through PacketGrabControl actions. Its static fields
 * (chargeTicks, attackHeld, crosshair, holdLoop, equipped) are shared between the tick handler,
 * the input handlers and the overlay lambda.
 */
package com.talveno.gravitygun.gravitygun.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.talveno.gravitygun.gravitygun.client.render.RenderLiftedBlock;
import com.talveno.gravitygun.gravitygun.client.sound.HeldSoundInstance;
import com.talveno.gravitygun.gravitygun.handler.*;
import com.talveno.gravitygun.gravitygun.item.*;
import com.talveno.gravitygun.gravitygun.packet.*;
import com.talveno.gravitygun.gravitygun.packet.PacketGrabControl.Action;
import com.talveno.gravitygun.gravitygun.registry.*;

import net.minecraft.client.*;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.*;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.client.model.BakedModelWrapper;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "gravitygun", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {
    /**
     * Defaults to V. onClientTick checks it every tick, so holding it sends PULL once per tick
     * while a gun is in hand and nothing is held.
     */
    static final KeyMapping PULL_KEY = new KeyMapping("key.gravitygun.pull", InputConstants.KEY_V, "key.categories.gravitygun");

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(PULL_KEY);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.LIFTED_BLOCK.get(), RenderLiftedBlock::new);
    }

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // The simple mesh has 2 claws and the detailed one has 3. GravityGunItemRenderer loops
        // over the same counts, so the two must stay in step or getChild("claw" + i) will not find
        // the part.
        event.registerLayerDefinition(ModModelLayerLocations.GRAVITY_GUN_SIMPLE, () -> gunLayer(2));
        event.registerLayerDefinition(ModModelLayerLocations.GRAVITY_GUN_DETAILED, () -> gunLayer(3));
    }

    // Placeholder mesh: body, claws, support arm.
    private static LayerDefinition gunLayer(int claws) {
        var mesh = new MeshDefinition();
        var root = mesh.getRoot();
        root.addOrReplaceChild("body", CubeListBuilder.create().addBox(-2, -2, -6, 4, 4, 12), PartPose.ZERO);
        // The claws pivot at the front face of the body (z -6, since the body spans -6 to 6) and
        // are spread evenly by a z rotation of 6.28*i/claws. With 3 claws that gives about 0, 2.09
        // and 4.19 radians.
        for (int i = 0; i < claws; i++) root.addOrReplaceChild("claw" + i, CubeListBuilder.create().addBox(0, -3, -4, 1, 1, 4),
                PartPose.offsetAndRotation(0, 0, -6, 0, 0, 6.28F * i / claws));
        root.addOrReplaceChild("arm", CubeListBuilder.create().addBox(-2, 0, -2, 4, 12, 4), PartPose.offset(0, 2, -2));
        // The texture size is 64x32. GravityGunItemRenderer binds textures/entity/gravity_gun.png
        // for this mesh.
        return LayerDefinition.create(mesh, 64, 32);
    }

    // The game sends an item to its custom renderer only when its baked model asks; plane mode keeps the flat item.
    @SubscribeEvent
    public static void wrapGunModels(ModelEvent.ModifyBakingResult event) {
        // Only the inventory model of each GravityGunItem is wrapped. computeIfPresent leaves
        // models that are missing untouched. isCustomRenderer asks RenderModeHandler on every
        // call, so a mode change takes effect without baking again.
        for (var entry : ModItems.ITEMS.getEntries()) {
            if (entry.get() instanceof GravityGunItem) event.getModels().computeIfPresent(new ModelResourceLocation(entry.getId(), "inventory"),
                    (id, model) -> new BakedModelWrapper<>(model) {
                        @Override
                        public boolean isCustomRenderer() {
                            return !RenderModeHandler.isForce2D();
                        }
                    });
        }
    }

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("crosshair", (gui, graphics, partialTick, w, h) -> {
            // The 16x16 texture is centred on the screen. For example, a width of 854 puts it at x
            // = (854 - 16) / 2 = 419. It is drawn only while onClientTick has set crosshair.
            if (ForgeEvents.crosshair) graphics.m_280163_(new ResourceLocation("gravitygun", "textures/gui/crosshair.png"),
                    (w - 16) / 2, (h - 16) / 2, 0, 0, 16, 16, 16, 16);
        });
    }

    @Mod.EventBusSubscriber(modid = "gravitygun", value = Dist.CLIENT)
    public static class ForgeEvents {
        /**
         * Zero when idle. It counts up once per tick while a supercharged charge is held.
         */
        public static int chargeTicks;
        // Ticks left click is down; -1: no new charge until it is released.
        private static int attackHeld;
        /**
         * Starts far below any real time, so the first press is never a double click. For example,
         * with now = 3, the gap is 103, which is more than 8.
         */
        private static long lastAttack = -100;
        private static boolean crosshair;
        /**
         * The hold loop that is playing, or null. A non-null value stops a second loop from
         * starting on the next tick.
         */
        private static HeldSoundInstance holdLoop;
        /**
         * The gun item seen on the previous tick. The equip sound plays only when this changes.
         */
        private static Item equipped;

        /**
         * Two presses at most 8 ticks apart count as a double click. For example, presses at 100
         * and 105 make a double click and reset lastAttack to -100, so a third press at 108 starts
         * a new pair. The server is told whether something is held and whether this was a double
         * click.
         */
        static void attackPressed() {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            if (player == null) return;
            long now = player.m_9236_().m_46467_();
            // A press from an earlier world (time ahead of now) starts a new pair.
            boolean doubleClick = now >= lastAttack && now - lastAttack <= 8;
            lastAttack = doubleClick ? -100 : now; // a third quick press starts a new pair
            NetworkHandler.sendToServer(new PacketThrowEntity(HeldObjectTracker.isHoldingClient(player.m_20148_()), doubleClick));
        }

        private static boolean isGun(ItemStack stack) { return stack.m_41720_() instanceof GravityGunItem; }
        private static void send(Action action) { NetworkHandler.sendToServer(new PacketGrabControl(action)); }
        /**
         * Setting attackHeld to -1 means a button still held after the cancel cannot build a new
         * charge until a release sets it back to 0.
         */
        private static void cancelCharge() { chargeTicks = 0; attackHeld = -1; send(Action.CHARGE_CANCEL); }

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Handlers run in both phases, so returning early keeps the logic to once per tick.
            if (event.phase != TickEvent.Phase.END) return;
            Minecraft mc = Minecraft.m_91087_();
            LocalPlayer player = mc.f_91074_;
            boolean inWorld = mc.f_91073_ != null && player != null;
            boolean holding = inWorld && HeldObjectTracker.isHoldingClient(player.m_20148_());
            // The loop stops on the first tick nothing is held. This runs before the world check,
            // so it also stops when the world unloads.
            if (!holding && holdLoop != null) { holdLoop.stopManually(); holdLoop = null; }
            // Outside a world the owner cache and the charge are cleared. attackHeld and equipped
            // keep their values.
            if (!inWorld) {
                ClientGunOwners.clear();
                chargeTicks = 0;
                return;
            }
            ItemStack main = player.m_21205_(), off = player.m_21206_();
            boolean mainIsGun = isGun(main), offIsGun = isGun(off), hasGun = mainIsGun || offIsGun;
            boolean charged = main.m_41720_() instanceof SuperchargedGravityGunItem || off.m_41720_() instanceof SuperchargedGravityGunItem;
            // The custom crosshair needs a gun in either hand, the config switch, and the camera
            // check on the options.
            crosshair = hasGun && Config.CROSSHAIR_ENABLED.get() && mc.f_91066_.m_92176_().m_90612_();
            if (hasGun) GunHandAnimations.tick(player, mainIsGun, offIsGun);
            else GunHandAnimations.reset();
            // For third-person renders.
            for (Entity entity : mc.f_91073_.m_104735_()) if (entity instanceof LivingEntity living)
                for (ItemStack stack : new ItemStack[] { living.m_21205_(), living.m_21206_() }) if (isGun(stack)) ClientGunOwners.capture(stack, living);
            ClientGunOwners.tick();
            // Suppression is on only while a gun is in hand and the mode is DETAILED.
            PunchyCompatHandler.syncDetailedGravityGunSuppression(hasGun && RenderModeHandler.getMode() == RenderModeHandler.Mode.DETAILED);

            // When both hands hold guns, the main hand wins.
            Item gun = mainIsGun ? main.m_41720_() : offIsGun ? off.m_41720_() : null;
            // The sound plays when the item type changes, including a switch from the normal gun
            // to the supercharged one. It does not play when switching between two stacks of the
            // same item.
            if (gun != null && gun != equipped && Config.EQUIP_ITEM_SOUND.get())
                mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEventsRegistry.PHYSCANNON_CHARGE.get(), 1.0F));
            equipped = gun;
            // holdLoop is set before playback begins, so the next tick sees a loop already
            // running. The supercharged sound is chosen once, when the hold starts.
            if (holding && holdLoop == null) mc.m_91106_().m_120367_(holdLoop = new HeldSoundInstance(player,
                    (charged ? SoundEventsRegistry.SUPERPHYS_HOLD_LOOP : SoundEventsRegistry.HOLD_LOOP).get(), 1.0F));

            boolean attackDown = mc.f_91066_.f_92096_.m_90857_();
            // The branch order is the state machine. While charging, leaving the supercharged gun
            // cancels; holding the button counts up; releasing ends the charge. While idle, a
            // release re-arms attackHeld. Trace: holding attack with a supercharged gun and
            // nothing held raises attackHeld each tick. On the 11th tick, ++attackHeld gives 11 >
            // 10, so chargeTicks becomes 1 and CHARGE_BEGIN is sent.
            if (chargeTicks > 0 && !charged) cancelCharge();
            else if (chargeTicks > 0 && attackDown) chargeTicks++;
            else if (chargeTicks > 0) { chargeTicks = 0; send(Action.CHARGE_END); }
            else if (!attackDown) attackHeld = 0;
            else if (attackHeld >= 0 && charged && !holding && ++attackHeld > 10) { chargeTicks = 1; send(Action.CHARGE_BEGIN); }
            // This is sent on every tick the key is down, not only on the press.
            if (PULL_KEY.m_90857_() && hasGun && !holding) send(Action.PULL);
        }

        // Also the use presses BlockBreakCancelHandler cancels.
        @SubscribeEvent(receiveCanceled = true)
        public static void onInteraction(InputEvent.InteractionKeyMappingTriggered event) {
            // receiveCanceled lets a use press that was cancelled still stop the charge, with
            // CHARGE_CANCEL sent to the server.
            if (event.isUseItem() && chargeTicks > 0) cancelCharge();
        }

        @SubscribeEvent
        public static void onScroll(InputEvent.MouseScrollingEvent event) {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            // Scrolling is taken over only when the player check passes and this player holds an
            // object.
            if (player == null || !player.m_6144_() || !HeldObjectTracker.isHoldingClient(player.m_20148_())) return;
            // A positive delta pushes the object farther. Any other delta, zero included, pulls it
            // nearer.
            send(event.getScrollDelta() > 0 ? Action.FARTHER : Action.NEARER);
            event.setCanceled(true); // the hotbar does not scroll
        }

        @SubscribeEvent
        public static void hideVanillaCrosshair(RenderGuiOverlayEvent.Pre event) {
            // The vanilla crosshair is hidden only on ticks when the custom one is drawn, so
            // exactly one crosshair shows.
            if (event.getOverlay() == VanillaGuiOverlay.CROSSHAIR.type() && crosshair) event.setCanceled(true);
        }
    }
}
