/*
 * Runs a charge-up for grabbing a group of blocks with a supercharged gravity gun. All state sits
 * in four keys of the player's persistent NBT. begin records the start tick, the item id, the
 * selected slot and which hand holds the gun. validate runs every server tick and clears the keys
 * once the charge is no longer valid. finish measures the elapsed ticks, casts a ray, lifts a
 * block group whose size depends on the charge, then registers it with HeldObjectTracker or plays
 * a too-heavy sound. cancel clears all four keys together.
 */
package com.talveno.gravitygun.gravitygun.handler;

import com.talveno.gravitygun.gravitygun.common.BlockGroupPickup;
import com.talveno.gravitygun.gravitygun.entity.EntityLiftedBlock;
import com.talveno.gravitygun.gravitygun.item.GravityGunItem;
import com.talveno.gravitygun.gravitygun.item.SuperchargedGravityGunItem;
import com.talveno.gravitygun.gravitygun.registry.ServerRules;
import com.talveno.gravitygun.gravitygun.registry.SoundEventsRegistry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "gravitygun")
public final class ChargedGrabHandler {
    /**
     * Keys are namespaced so they don't collide with other data in the player's persistent tag.
     */
    private static final String START = "gravitygun:chargeStart";
    private static final String ITEM = "gravitygun:chargeItem";
    private static final String SLOT = "gravitygun:chargeSlot";
    private static final String OFFHAND = "gravitygun:chargeOffhand";

    private ChargedGrabHandler() {
    }

    public static void begin(ServerPlayer player, ItemStack stack) {
        // An existing START key also blocks begin, so repeated calls don't reset the start tick.
        if (!(stack.getItem() instanceof SuperchargedGravityGunItem) || !ServerRules.CHARGED_GROUPS.get()
                || HeldObjectTracker.isHolding(player.getUUID()) || player.getPersistentData().contains(START)) return;

        player.getPersistentData().putLong(START, player.level().getGameTime());
        player.getPersistentData().putString(ITEM,
                BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
        player.getPersistentData().putInt(SLOT, player.getInventory().selected);
        // Compared by reference: the gun counts as off-hand only when it is the exact stack object
        // in the off hand.
        player.getPersistentData().putBoolean(OFFHAND, stack == player.getOffhandItem());
        player.level().playSound(null, player.blockPosition(), SoundEventsRegistry.PHYSCANNON_CHARGE.get(),
                SoundSource.PLAYERS, 0.2F, 1.0F);
    }

    public static void cancel(ServerPlayer player) {
        player.getPersistentData().remove(START);
        player.getPersistentData().remove(ITEM);
        player.getPersistentData().remove(SLOT);
        player.getPersistentData().remove(OFFHAND);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
            validate(player);
        }
    }

    public static void validate(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!data.contains(START)) return;
        // The recorded hand decides which stack is the gun and which is the other hand.
        boolean offhand = data.getBoolean(OFFHAND);
        ItemStack held = offhand ? player.getOffhandItem() : player.getMainHandItem();
        ItemStack companion = offhand ? player.getMainHandItem() : player.getOffhandItem();
        // Elapsed game ticks since begin.
        long charge = player.level().getGameTime() - data.getLong(START);
        // The slot check applies only to a main-hand charge, because the off hand has no selected
        // slot. The charge is dropped if the other hand holds any gravity gun, if the item id
        // changed, or if the elapsed ticks fall outside 0 to 1200.
        if (!player.isAlive() || player.isSpectator() || !ServerRules.CHARGED_GROUPS.get()
                || HeldObjectTracker.isHolding(player.getUUID())
                || companion.getItem() instanceof GravityGunItem
                || !(held.getItem() instanceof SuperchargedGravityGunItem)
                || !data.getString(ITEM).equals(BuiltInRegistries.ITEM.getKey(held.getItem()).toString())
                || !offhand && player.getInventory().selected != data.getInt(SLOT)
                || charge < 0L || charge > 1200L) {
            cancel(player);
        }
    }

    public static boolean isCharging(ServerPlayer player) {
        return player.getPersistentData().contains(START);
    }

    public static void finish(ServerPlayer player, ItemStack stack) {
        // Validating first clears a stale charge before it is read.
        validate(player);
        CompoundTag data = player.getPersistentData();
        if (!data.contains(START)) return;
        long charge = player.level().getGameTime() - data.getLong(START);
        boolean sameItem = data.getString(ITEM).equals(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
        // Cleared before the checks, so every finish ends the charge even when no grab follows.
        cancel(player);
        // The released stack must still be a supercharged gun with the same registry id as the one
        // recorded at begin.
        if (!(stack.getItem() instanceof SuperchargedGravityGunItem gun) || !ServerRules.CHARGED_GROUPS.get()
                || !sameItem || HeldObjectTracker.isHolding(player.getUUID()) || charge < 0L
                || charge > 1200L) return;

        Vec3 start = player.getEyePosition();
        // Casts along the look direction for gun.getRange(stack) blocks against collision shapes,
        // ignoring fluids.
        BlockHitResult hit = player.level().clip(new ClipContext(start,
                start.add(player.getLookAngle().scale(gun.getRange(stack))),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        if (hit.getType() != HitResult.Type.BLOCK) return;
        // The charge is capped at 275 ticks: 90 ticks passes 90, 400 passes 275.
        EntityLiftedBlock entity = BlockGroupPickup.pickup(player, gun,
                BlockGroupPickup.selection(hit, (int) Math.min(charge, 275L)));
        // A null result means nothing was lifted, so the too-heavy sound plays instead.
        if (entity != null) {
            HeldObjectTracker.hold(player.getUUID(), entity);
        } else {
            player.level().playSound(null, player.blockPosition(), SoundEventsRegistry.PHYSCANNON_TOOHEAVY.get(),
                    SoundSource.PLAYERS, 0.2F, 1.0F);
        }
    }
}
