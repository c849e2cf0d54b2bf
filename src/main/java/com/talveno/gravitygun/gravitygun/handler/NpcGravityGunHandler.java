/*
 * Lets mobs use a gravity gun. tryGrab releases whatever the user already holds, or else grabs the
 * living entity or block they look at within the gun's range. Each tick, a zombie holding a gun
 * with ZOMBIE_USE on carries its held entity in front of it, and now and then grabs, pushes or
 * throws. Held objects are keyed by the user's UUID in HeldObjectTracker. The hold is released
 * when the zombie loses the gun, dies or leaves the level, and the whole tracker is cleared when
 * the server stops. Block lifting goes through the shared fake player because liftBlock takes a
 * player.
 */
package com.talveno.gravitygun.gravitygun.handler;

import com.talveno.gravitygun.gravitygun.common.GravityGunHelper;
import com.talveno.gravitygun.gravitygun.entity.EntityLiftedBlock;
import com.talveno.gravitygun.gravitygun.item.GravityGunItem;
import com.talveno.gravitygun.gravitygun.item.SuperchargedGravityGunItem;
import com.talveno.gravitygun.gravitygun.packet.PacketThrowEffect;
import com.talveno.gravitygun.gravitygun.registry.ServerRules;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "gravitygun")
public final class NpcGravityGunHandler {

    private NpcGravityGunHandler() {}

    /**
     * Returns true if something was released or grabbed; returns false on the client, without a
     * main-hand gun, or when nothing grabbable is in view.
     */
    public static boolean tryGrab(LivingEntity user) {
        if (!(user.level() instanceof ServerLevel level) ||
            !(user.getMainHandItem().getItem() instanceof GravityGunItem gun)) return false;
        UUID id = user.getUUID();
        // Acts as a toggle: a user already holding something releases it with momentum instead of
        // grabbing.
        if (HeldObjectTracker.isHolding(id)) {
            HeldObjectTracker.releaseWithMomentum(id);
            return true;
        }
        boolean fullCharge = gun instanceof SuperchargedGravityGunItem;
        Vec3 eye = user.getEyePosition();
        // The ray runs from the eyes along the look vector for the gun's range, stopping at block
        // colliders and passing through fluids.
        BlockHitResult blockHit = level.clip(new ClipContext(eye, eye.add(user.getLookAngle()
            .scale(gun.getRange(user.getMainHandItem()))),
            ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, user));
        Vec3 end = blockHit.getLocation();
        // Entities are searched between the eyes and the block hit (or the ray end on a miss),
        // inside a box grown by 1. Because this runs first, an entity in front of a block wins
        // over the block.
        EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(level, user, eye, end,
            new AABB(eye, end).inflate(1.0), entity -> entity.isAlive() && entity.isPickable()
                && !HeldObjectTracker.isHeld(entity) && entity instanceof LivingEntity
                && ServerRules.allowsEntity("grab", entity, fullCharge));
        if (entityHit != null) {
            HeldObjectTracker.hold(id, entityHit.getEntity());
            return true;
        }
        // A block is lifted only when the ray hit one and no eligible entity was found.
        if (blockHit.getType() == HitResult.Type.BLOCK) {
            // Lift the block through a fake player posed like the user, then restore its state.
            FakePlayer actor = FakePlayerFactory.getMinecraft(level);
            // The fake player is shared, so its hand item and pose are saved and restored
            // afterwards.
            ItemStack old = actor.getMainHandItem().copy();
            Vec3 oldPos = actor.position();
            float yaw = actor.getYRot(), pitch = actor.getXRot();
            try {
                actor.moveTo(user.getX(), user.getY(), user.getZ(), user.getYRot(), user.getXRot());
                // liftBlock sees a copy of the user's gun, so the same range and charge apply
                // without touching the user's own stack.
                actor.setItemInHand(InteractionHand.MAIN_HAND, user.getMainHandItem().copy());
                EntityLiftedBlock lifted = gun.liftBlock(actor, blockHit.getBlockPos());
                if (lifted != null) {
                    // Sets the user as holder, so the lifted block is tied to the user's UUID and
                    // not the fake player's.
                    lifted.setHolder(id);
                    HeldObjectTracker.hold(id, lifted);
                    return true;
                }
            } finally {
                actor.setItemInHand(InteractionHand.MAIN_HAND, old);
                actor.moveTo(oldPos.x, oldPos.y, oldPos.z, yaw, pitch);
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent event) {
        // Only zombies on the server side are handled.
        if (!(event.getEntity() instanceof Zombie zombie) || zombie.level().isClientSide) return;
        Entity held = HeldObjectTracker.getHeld(zombie.getUUID());
        boolean zombieHasGravityGun = ServerRules.ZOMBIE_USE.get() &&
            zombie.getMainHandItem().getItem() instanceof GravityGunItem;
        // A zombie that loses the gun, has the rule turned off, or dies drops whatever it holds.
        if (!zombieHasGravityGun || !zombie.isAlive()) {
            if (held != null) HeldObjectTracker.release(zombie.getUUID());
            return;
        }
        // Only non-block entities are carried here.
        if (held != null && !(held instanceof EntityLiftedBlock)) {
            // A held entity that is removed, dead or in another level is released instead of
            // moved.
            if (held.isRemoved() || !held.isAlive() || held.level() != zombie.level()) {
                HeldObjectTracker.release(zombie.getUUID());
            } else {
                // Each tick the entity moves 40% of the gap between its vertical centre and a
                // point 4.5 blocks ahead of the zombie's eyes. The step is capped at 1.2, so a gap
                // of 5 gives a step of 1.2 and a gap of 2 gives 0.8.
                Vec3 target = zombie.getEyePosition()
                    .add(zombie.getLookAngle().scale(4.5))
                    .subtract(held.position().add(0.0, held.getBbHeight() * 0.5, 0.0))
                    .scale(0.4);
                if (target.length() > 1.2) target = target.normalize().scale(1.2);
                held.setNoGravity(true);
                held.move(MoverType.SELF, target);
                // Clearing the velocity and fall distance keeps the entity hovering with no fall
                // damage building up; hurtMarked has the movement sent to clients.
                held.setDeltaMovement(Vec3.ZERO);
                held.fallDistance = 0.0F;
                held.hurtMarked = true;
            }
        }
        // The zombie acts on about 0.8% of ticks; 60% of those are tryGrab calls (about 0.48% of
        // ticks), and the rest are pushes or throws.
        if (zombie.getRandom().nextFloat() >= 0.008F) return;
        if (zombie.getRandom().nextFloat() < 0.6F) {
            tryGrab(zombie);
            return;
        }
        // An empty-handed zombie pushes instead of throwing.
        if (held == null) {
            GravityGunHelper.tryPush(zombie);
            return;
        }
        // Releases before launching, so the tracker stops holding the thrown object.
        HeldObjectTracker.release(zombie.getUUID());
        boolean fullCharge = zombie.getMainHandItem().getItem() instanceof SuperchargedGravityGunItem;
        // Throw speed is 3.6 (supercharged) or 2.2 times pushScale; with pushScale 1, a
        // supercharged throw moves at 3.6 blocks per tick along the look vector.
        Vec3 vel = zombie.getLookAngle().scale(
            (fullCharge ? 3.6 : 2.2) * ServerRules.pushScale(fullCharge));
        // A lifted block launches itself; any other entity gets the velocity directly, is flagged
        // for sync, and is marked as thrown by this zombie.
        if (held instanceof EntityLiftedBlock lifted) lifted.launch(vel);
        else {
            held.setDeltaMovement(vel);
            held.hurtMarked = true;
            held.hasImpulse = true;
            GravityGunThrownHandler.markThrown(held, zombie, fullCharge);
        }
        // Clients tracking the zombie get the throw effect, at strength 19 for supercharged and 12
        // otherwise.
        NetworkHandler.sendToTracking(zombie, new PacketThrowEffect(
            fullCharge ? 19.0F : 12.0F, fullCharge, InteractionHand.MAIN_HAND, zombie.getId()));
    }

    @SubscribeEvent
    public static void leave(EntityLeaveLevelEvent event) {
        // Releases the zombie's hold when it leaves a level on the server, so no stale entry stays
        // keyed to its UUID.
        if (!event.getLevel().isClientSide && event.getEntity() instanceof Zombie zombie)
            HeldObjectTracker.release(zombie.getUUID());
    }

    @SubscribeEvent
    public static void stop(ServerStoppedEvent event) {
        // Clears every tracked hold, so entries don't carry over into a later server started in
        // the same process.
        HeldObjectTracker.clear();
    }
}
