/*
 * Tracks what each holder keeps in a gravity-gun grip and moves it every tick.
 * tryGrabFromCrosshair toggles a player's hold. hold records the entity with a grip distance and
 * turns its gravity off. steer pulls the entity toward the point that far along the holder's look;
 * players are steered from onPlayerTick, and other mobs holding lifted blocks from onLivingTick.
 * release and releaseWithMomentum end a hold through free. Both hold and free broadcast
 * PacketHeldState so clients can keep the mirror set read by isHoldingClient.
 */
package com.talveno.gravitygun.gravitygun.handler;

import com.talveno.gravitygun.gravitygun.entity.EntityLiftedBlock;
import com.talveno.gravitygun.gravitygun.item.GravityGunItem;
import com.talveno.gravitygun.gravitygun.item.SuperchargedGravityGunItem;
import com.talveno.gravitygun.gravitygun.packet.PacketHeldState;
import com.talveno.gravitygun.gravitygun.registry.ServerRules;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server holds are keyed by the holder's UUID. The client set only mirrors who is holding, as told
 * by PacketHeldState; the integrated server shares these statics, so the two are kept apart.
 */
@Mod.EventBusSubscriber(modid = "gravitygun")
public final class HeldObjectTracker {
    /**
     * Closest an entity is kept to the holder's eyes, in blocks. Both hold and adjustGrabDistance
     * clamp up to it.
     */
    private static final double MIN_DISTANCE = 1.5;
    /**
     * Largest velocity steer gives in one tick, in blocks per tick.
     */
    private static final double MAX_SPEED = 2.0;
    private static final Map<UUID, Hold> HELD = new HashMap<>();
    private static final Set<UUID> CLIENT_HOLDING = new HashSet<>();

    private HeldObjectTracker() {
    }

    /**
     * distance is the grip distance from the holder's eyes. adjustGrabDistance changes it while
     * the hold lasts.
     */
    private static final class Hold {
        final Entity entity;
        double distance;

        Hold(Entity entity, double distance) {
            this.entity = entity;
            this.distance = distance;
        }
    }

    /**
     * Scans every hold, so the cost grows with the number of holders. tryGrabFromCrosshair uses it
     * to keep one entity from being held by two holders.
     */
    public static boolean isHeld(Entity entity) {
        for (Hold hold : HELD.values()) {
            if (hold.entity == entity) return true;
        }
        return false;
    }

    public static boolean isHolding(UUID holder) {
        return HELD.containsKey(holder);
    }

    public static Entity getHeld(UUID holder) {
        Hold hold = HELD.get(holder);
        return hold == null ? null : hold.entity;
    }

    public static void hold(UUID holder, Entity entity) {
        // The holder is looked up only on a server level. Elsewhere owner is null and a caught
        // entity falls back to MIN_DISTANCE.
        Entity owner = entity.level() instanceof ServerLevel level ? level.getEntity(holder) : null;
        // A block just lifted for this holder keeps the distance it was lifted at; anything else
        // stays as far as it was when caught.
        double distance = entity instanceof EntityLiftedBlock lifted && holder.equals(lifted.getHolderUUID())
                ? lifted.getDistance()
                : owner == null ? MIN_DISTANCE : owner.getEyePosition().distanceTo(entity.getBoundingBox().getCenter());
        // Example: an entity caught 0.8 blocks from the eyes is kept at 1.5.
        HELD.put(holder, new Hold(entity, Math.max(MIN_DISTANCE, distance)));
        // Naming the holder on the block lets free later tell whether the block was launched in
        // the meantime.
        if (entity instanceof EntityLiftedBlock lifted) lifted.setHolder(holder);
        // Gravity stays off so only steer's velocity moves the entity between ticks.
        entity.setNoGravity(true);
        tellClients(entity, holder, true);
    }

    /**
     * Leaves the motion as it is, since a throw sets it just before releasing; the drop on a
     * second right click stops the entity itself.
     */
    public static void release(UUID holder) {
        free(holder, false);
    }

    public static void releaseWithMomentum(UUID holder) {
        free(holder, true);
    }

    private static void free(UUID holder, boolean momentum) {
        // Removing first means a release with no hold, or a repeated one, returns without touching
        // any entity or sending a packet.
        Hold hold = HELD.remove(holder);
        if (hold == null) return;
        Entity entity = hold.entity;
        if (entity instanceof EntityLiftedBlock lifted) {
            // A block launched before this call no longer names the holder and keeps its flight.
            if (holder.equals(lifted.getHolderUUID())) {
                if (momentum) lifted.launch(lifted.getDeltaMovement());
                else lifted.releaseWithoutSpin();
            }
        } else {
            // Other entities get their gravity back. Clearing fallDistance stops the height gained
            // while held from counting as a fall. hurtMarked makes the server send the current
            // velocity to clients.
            entity.setNoGravity(false);
            entity.fallDistance = 0.0F;
            entity.hurtMarked = true;
        }
        tellClients(entity, holder, false);
    }

    /**
     * Empties the server holds only. It restores no entity's gravity and sends no packets.
     */
    public static void clear() {
        HELD.clear();
    }

    /**
     * A toggle like NpcGravityGunHandler.tryGrab: drops what is held, else holds the first entity
     * on the look ray, else lifts the block hit.
     */
    public static boolean tryGrabFromCrosshair(ServerPlayer player) {
        UUID id = player.getUUID();
        if (isHolding(id)) {
            getHeld(id).setDeltaMovement(Vec3.ZERO);
            release(id);
            return true;
        }
        // A player with a gun in neither hand grabs nothing and gets false.
        ItemStack stack = gunStack(player);
        if (!(stack.getItem() instanceof GravityGunItem gun)) return false;
        // charged is passed only to ServerRules.allowsEntity; the reach comes from gun.getRange.
        boolean charged = gun instanceof SuperchargedGravityGunItem;
        ServerLevel level = player.serverLevel();
        Vec3 eye = player.getEyePosition();
        // Entities behind the first solid block are out of reach.
        BlockHitResult blockHit = level.clip(new ClipContext(eye, eye.add(player.getLookAngle().scale(gun.getRange(stack))),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // end is where the ray meets the first solid block, or the far end of the range when
        // nothing blocks it.
        Vec3 end = blockHit.getLocation();
        // Item entities are not pickable in vanilla, so they are let through by type.
        EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(level, player, eye, end,
                new AABB(eye, end).inflate(1.0), e -> e.isAlive() && (e.isPickable() || e instanceof ItemEntity)
                        && !isHeld(e) && (e instanceof LivingEntity || e instanceof PrimedTnt || e instanceof ItemEntity
                        || e instanceof AbstractHurtingProjectile || e instanceof EntityLiftedBlock)
                        && ServerRules.allowsEntity("grab", e, charged));
        // An entity found before the block wins. The filter has already skipped held entities and
        // any type other than living entities, primed TNT, items, hurting projectiles and lifted
        // blocks. The ray box is widened by one block so entities just beside the ray are still
        // tested.
        if (entityHit != null) {
            hold(id, entityHit.getEntity());
            return true;
        }
        // Reached only when no entity qualifies. A null from liftBlock ends the grab with false.
        if (blockHit.getType() == HitResult.Type.BLOCK) {
            EntityLiftedBlock lifted = gun.liftBlock(player, blockHit.getBlockPos());
            if (lifted != null) {
                hold(id, lifted);
                return true;
            }
        }
        return false;
    }

    public static void adjustGrabDistance(ServerPlayer player, double delta) {
        Hold hold = HELD.get(player.getUUID());
        ItemStack stack = gunStack(player);
        if (hold == null || !(stack.getItem() instanceof GravityGunItem gun)) return;
        // Example with a plain gun (range 4): a distance of 3.0 plus 2 gives 4.0, and 3.0 minus 2
        // gives 1.5. Without a hold or a gun, nothing changes.
        hold.distance = Math.min(gun.getRange(stack), Math.max(MIN_DISTANCE, hold.distance + delta));
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick on the server only, after the player's own update.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        Hold hold = HELD.get(player.getUUID());
        if (hold == null) return;
        Entity held = hold.entity;
        // A hold ends in four cases: the holder dies, the held entity is removed or dead, it is in
        // another level, or the gun has left both hands. Otherwise the entity is steered.
        if (!player.isAlive() || held.isRemoved() || !held.isAlive() || held.level() != player.level()
                || !(gunStack(player).getItem() instanceof GravityGunItem)) {
            release(player.getUUID());
        } else {
            steer(player, hold);
        }
    }

    /**
     * NpcGravityGunHandler steers what a zombie holds except lifted blocks, which are steered
     * here like a player's.
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity holder = event.getEntity();
        // Players are left to onPlayerTick so no holder is steered twice in one tick.
        if (holder instanceof Player || holder.level().isClientSide) return;
        Hold hold = HELD.get(holder.getUUID());
        if (hold == null || !(hold.entity instanceof EntityLiftedBlock)) return;
        // Here, only the block's removal ends a mob's hold.
        if (hold.entity.isRemoved()) release(holder.getUUID());
        else steer(holder, hold);
    }

    /**
     * A player who was not holding anything is ignored, since free returns when there is no entry.
     */
    @SubscribeEvent
    public static void onLeave(EntityLeaveLevelEvent event) {
        // A player logging out or changing level lets go, so the held entity does not float on.
        if (!event.getLevel().isClientSide && event.getEntity() instanceof Player player) release(player.getUUID());
    }

    /**
     * Sets velocity rather than position, so the held entity's own tick does the moving.
     */
    private static void steer(LivingEntity holder, Hold hold) {
        Entity held = hold.entity;
        Vec3 point = holder.getEyePosition().add(holder.getLookAngle().scale(hold.distance));
        // Half the gap per tick, capped, so the entity eases in and never tunnels far in one step.
        Vec3 motion = point.subtract(held.getBoundingBox().getCenter()).scale(0.5);
        if (motion.length() > MAX_SPEED) motion = motion.normalize().scale(MAX_SPEED);
        held.setDeltaMovement(motion);
        // Renewed every tick, so gravity stays off, no fall distance builds up, and clients keep
        // getting the velocity.
        held.setNoGravity(true);
        held.fallDistance = 0.0F;
        held.hurtMarked = true;
    }

    /** The gun in the main hand, else the off hand's stack (not necessarily a gun). */
    private static ItemStack gunStack(Player player) {
        return player.getMainHandItem().getItem() instanceof GravityGunItem ? player.getMainHandItem()
                : player.getOffhandItem();
    }

    /**
     * Everyone online is told: that covers every player in the level and the holder, even one
     * that has just left the level.
     */
    private static void tellClients(Entity held, UUID holder, boolean holding) {
        // An entity on a client level sends nothing.
        if (!(held.level() instanceof ServerLevel level)) return;
        PacketHeldState message = new PacketHeldState(holder, holding);
        for (ServerPlayer player : level.getServer().getPlayerList().getPlayers()) {
            NetworkHandler.sendToClient(message, player);
        }
    }

    /**
     * Client side only. This mirror is filled by setClientHolding from PacketHeldState and read by
     * GravityGunItem.inventoryTick, because the client cannot see HELD.
     */
    public static boolean isHoldingClient(UUID holder) {
        return CLIENT_HOLDING.contains(holder);
    }

    public static void setClientHolding(UUID holder, boolean holding) {
        if (holding) CLIENT_HOLDING.add(holder);
        else CLIENT_HOLDING.remove(holder);
    }

    public static void clearClientHolding() {
        CLIENT_HOLDING.clear();
    }
}
