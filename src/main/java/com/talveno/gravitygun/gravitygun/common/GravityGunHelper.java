/*
 * Server-side gravity gun actions: pull a targeted entity or block toward the holder, push a
 * targeted entity, projectile or free lifted block away, and route grabs to player or NPC logic.
 * Pull and push each cast a ray from the eye that stops at the first block collider, so nothing
 * behind a wall is hit. They then search for entities in a box around that segment, grown by one
 * block for aim tolerance. Both skip anything HeldObjectTracker reports as held and ask
 * ServerRules whether the action is allowed for that target and gun tier. A successful push also
 * plays a launch sound, sends a throw-effect packet and swings the hand.
 */
package com.talveno.gravitygun.gravitygun.common;

import com.talveno.gravitygun.gravitygun.entity.EntityLiftedBlock;
import com.talveno.gravitygun.gravitygun.handler.HeldObjectTracker;
import com.talveno.gravitygun.gravitygun.handler.NetworkHandler;
import com.talveno.gravitygun.gravitygun.handler.NpcGravityGunHandler;
import com.talveno.gravitygun.gravitygun.item.GravityGunItem;
import com.talveno.gravitygun.gravitygun.item.SuperchargedGravityGunItem;
import com.talveno.gravitygun.gravitygun.packet.PacketThrowEffect;
import com.talveno.gravitygun.gravitygun.registry.Config;
import com.talveno.gravitygun.gravitygun.registry.ServerRules;
import com.talveno.gravitygun.gravitygun.registry.SoundEventsRegistry;

import java.util.Optional;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class GravityGunHelper {

    /**
     * Push reach in blocks for the normal and supercharged guns; pull range comes from Config
     * instead.
     */
    private static final double PUSH_REACH_NORMAL = 5.0;
    private static final double PUSH_REACH_SUPERCHARGED = 12.0;

    public static void pullTowardPlayer(ServerPlayer player, ItemStack stack) {
        // Returns quietly unless the stack holds a gravity gun; the supercharged subclass selects
        // the larger range here and a faster pull speed below.
        if (!(stack.m_41720_() instanceof GravityGunItem gun)) return;
        boolean sc = gun instanceof SuperchargedGravityGunItem;
        double range = sc ? Config.SUPERCHARGED_PULL_RANGE.get() : Config.PULL_RANGE.get();

        Vec3 eye = player.m_146892_();
        Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(range));

        // Raycast completo (blocos + entidades)
        Level level = player.m_9236_();
        // The block hit position ends the entity search, so entities past the first solid block
        // are ignored; with no block in the way it is the full-range end point.
        BlockHitResult blockHit = level.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        Vec3 hitEnd = blockHit.m_82450_();

        // Candidates must pass both entity checks, not be held, be allowed by ServerRules for
        // "pull", and be a living entity, primed TNT or lifted block.
        EntityHitResult entityHit = ProjectileUtil.m_37304_(
                level,
                player,
                eye,
                hitEnd,
                new AABB(eye, hitEnd).m_82400_(1.0),
                e -> e.m_6084_()
                        && e.m_6087_()
                        && !HeldObjectTracker.isHeld(e)
                        && ServerRules.allowsEntity("pull", e, sc)
                        && (e instanceof LivingEntity
                            || e instanceof PrimedTnt
                            || e instanceof EntityLiftedBlock)
        );

        Entity target = entityHit != null ? entityHit.m_82443_() : null;

        // Se não houver entidade na mira, tenta puxar o bloco visado (além do alcance da arma).
        if (target == null && ServerRules.allows("pull", "Block", sc)
                && blockHit.m_6662_() == HitResult.Type.BLOCK
                && eye.m_82557_(hitEnd) > gun.getRange(stack) * gun.getRange(stack)) {
            // This block fallback runs only when the aimed block lies beyond the gun's own grab
            // range, compared as squares: with range 6 the limit is 36, so a block 7 away (49) is
            // lifted. The block is released without spin so it travels as a free body toward the
            // player.
            target = gun.liftBlock(player, blockHit.m_82425_());
            if (target instanceof EntityLiftedBlock liftedBlock) {
                liftedBlock.releaseWithoutSpin();
            }
        }
        // Nothing is pulled when no entity matched and the block fallback did not apply or
        // liftBlock returned null.
        if (target == null) return;

        // Destino: próximo ao player, sem “centro bruto” duro
        Vec3 look = player.m_20154_();
        // The delivery point is two blocks out along the look direction from the eye.
        Vec3 dest = eye.m_82549_(look.m_82490_(2.0)); // ponto de entrega em frente ao player

        Vec3 targetPos = target.m_20191_().m_82399_();
        Vec3 toDest = dest.m_82546_(targetPos);
        double distSqr = toDest.m_82556_();

        // 0.25 is a squared distance, so a target within half a block of the delivery point is
        // left as it is.
        if (distSqr < 0.25) return; // já está perto → evita “empurrar” pro centro e zerar spin de propósito

        Vec3 desiredDir = toDest.m_82541_();

        // Velocidade alvo (tunable): não teleporta visual/fisicamente
        // SC um pouco mais agressivo.
        double targetSpeed = sc ? 0.90 : 0.65;

        // Amortece a velocidade atual para evitar snap e fazer “convergir”
        Vec3 curVel = target.m_20184_();
        // Each call keeps a quarter of the current velocity and adds the unit direction times the
        // target speed. For example, velocity (0, -0.4, 0) toward (1, 0, 0) with a normal gun
        // gives (0.65, -0.1, 0), so repeated calls converge on the point instead of snapping to
        // it.
        Vec3 damp = curVel.m_82490_(0.25); // mantém um pouco (0.0..1.0)

        Vec3 newVel = damp.m_82549_(desiredDir.m_82490_(targetSpeed));
        target.m_20256_(newVel);
        // Both flags are set after the velocity change, as in tryPush, so the new motion takes
        // effect for the moved entity.
        target.f_19864_ = true;
        target.f_19812_ = true;
    }

    /** Push com “cone”/tolerância pra acertar o centro sem precisar mirar perfeito. */
    public static boolean tryPush(LivingEntity player) {
        // A plain push without the charged multiplier.
        return tryPush(player, false);
    }

    /**
     * The gun hand is chosen with the main hand first. Returns false on the client, without a gun,
     * or with no target; otherwise it applies the push and returns true.
     */
    public static boolean tryPush(LivingEntity player, boolean chargedDoubleClick) {
        InteractionHand hand = getGravityGunHand(player);
        ItemStack held = hand == InteractionHand.MAIN_HAND ? player.m_21205_() : player.m_21206_();

        if (!(held.m_41720_() instanceof GravityGunItem)) return false;

        Level level = player.m_9236_();
        // Only the logical server applies pushes.
        if (level.m_5776_()) return false;

        boolean sc = held.m_41720_() instanceof SuperchargedGravityGunItem;

        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        double pushReach = sc ? PUSH_REACH_SUPERCHARGED : PUSH_REACH_NORMAL;
        Vec3 end = eye.m_82549_(look.m_82490_(pushReach));

        // Colidir com blocos (não empurrar do outro lado da parede)
        BlockHitResult blockHit = level.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        Vec3 entityEnd = blockHit.m_82450_();

        // Área inflada para tolerância de mira
        AABB box = new AABB(eye, entityEnd).m_82400_(1.0);

        // Push candidates are living entities and hurting projectiles; lifted blocks are not
        // matched here.
        EntityHitResult entityHit = ProjectileUtil.m_37304_(
                level,
                player,
                eye,
                entityEnd,
                box,
                e -> e.m_6084_()
                        && e.m_6087_()
                        && !HeldObjectTracker.isHeld(e) // Não empurra se já estiver no Held state (pull travado no server)
                        && ServerRules.allowsEntity("push", e, sc)
                        && (e instanceof LivingEntity || e instanceof AbstractHurtingProjectile)
        );
        Entity target = entityHit == null ? null : entityHit.m_82443_();
        // Lifted blocks are searched only when no entity matched, using the same segment and box.
        EntityLiftedBlock liftedBlockTarget = target == null ? findLiftedBlockPushTarget(level, eye, entityEnd, box) : null;
        if (target == null && liftedBlockTarget == null) return false;

        SoundEvent launchSound = null;
        if (sc) {
            // One of two launch sounds is picked at random, but only when both are registered;
            // otherwise the push is silent.
            if (SoundEventsRegistry.SUPERPHYS_LAUNCH1.isPresent() && SoundEventsRegistry.SUPERPHYS_LAUNCH2.isPresent()) {
                launchSound = player.m_217043_().m_188499_()
                        ? SoundEventsRegistry.SUPERPHYS_LAUNCH1.get()
                        : SoundEventsRegistry.SUPERPHYS_LAUNCH2.get();
            }
        } else if (SoundEventsRegistry.PHYSCANNON_LAUNCH1.isPresent() && SoundEventsRegistry.PHYSCANNON_LAUNCH2.isPresent()) {
            launchSound = player.m_217043_().m_188499_()
                    ? SoundEventsRegistry.PHYSCANNON_LAUNCH1.get()
                    : SoundEventsRegistry.PHYSCANNON_LAUNCH2.get();
        }
        if (launchSound != null) {
            level.m_5594_(null, player.m_20183_(), launchSound, SoundSource.PLAYERS, 1.0f, 1.0f);
        }

        // Força do push (mais verticalidade p/ “sucção” ficar bonita)
        double chargeScale = sc && chargedDoubleClick ? 1.65 : 1.0;
        // Worked case: a charged supercharged push gives 3.6 × 1.65 = 5.94 before pushScale, lift
        // 0.14 × 1.25 = 0.175, and a cap of 4.2 × 1.65 = 6.93. A normal push gives 2.2, lift 0.10
        // and cap 3.2.
        double base = sc ? 3.6 : 2.2;
        base *= chargeScale;
        double pushScale = ServerRules.pushScale(sc);
        base *= pushScale;

        double y = sc ? 0.14 : 0.10;
        // The vertical lift grows by at most 1.25 times, even when the charge scale is larger.
        y *= Math.min(chargeScale, 1.25);
        Vec3 push = look.m_82490_(base).m_82520_(0, y, 0);

        double maxSpeed = sc ? 4.2 : 3.2;
        maxSpeed *= chargedDoubleClick ? chargeScale : 1.0;
        // A pushScale below 1 shrinks the push but never lowers the cap; above 1 it raises the cap
        // in proportion, so a scale of 2 on a normal gun gives push 4.4 under a cap of 6.4.
        maxSpeed *= Math.max(1.0, pushScale);
        // An oversized push is rescaled to exactly the cap while keeping its direction.
        if (push.m_82553_() > maxSpeed) {
            push = push.m_82541_().m_82490_(maxSpeed);
        }

        if (liftedBlockTarget != null) {
            // A free lifted block is launched through its own method instead of receiving the
            // velocity directly.
            liftedBlockTarget.launch(push);
        } else {
            target.m_20256_(push);
            if (target instanceof AbstractHurtingProjectile projectile) {
                // A projectile also gets its per-tick acceleration pointed along the push, at a
                // tenth of unit length, so it keeps flying the new way.
                Vec3 projectileAcceleration = push.m_82541_().m_82490_(0.1);
                projectile.f_36813_ = projectileAcceleration.f_82479_;
                projectile.f_36814_ = projectileAcceleration.f_82480_;
                projectile.f_36815_ = projectileAcceleration.f_82481_;
            }
            target.f_19864_ = true;
            target.f_19812_ = true;
        }
        // Player targets get an explicit motion packet, because a client moves its own player.
        if (target instanceof ServerPlayer targetPlayer) {
            targetPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(target.m_19879_(), target.m_20184_()));
        }

        // The effect distance is 12 or 19 blocks, scaled by at most 1.35 times.
        float throwDistance = sc ? 19.0f : 12.0f;
        throwDistance *= (float) Math.min(chargeScale, 1.35);
        if (player instanceof ServerPlayer sp) {
            PacketThrowEffect prepared = new PacketThrowEffect(
                    throwDistance,
                    sc,
                    hand,
                    sp.m_19879_()
            );
            // The effect goes to the pushing player and to players tracking them; non-player users
            // send no packet.
            NetworkHandler.sendToClient(prepared, sp);
            NetworkHandler.sendToTracking(sp, prepared);
        }

        // Swings the hand that holds the gun.
        player.m_21011_(hand, true);
        return true;
    }

    /**
     * Returns the lifted block with no holder whose box, grown by 0.2, the eye-to-end segment
     * crosses nearest the eye, or null when none is crossed.
     */
    private static EntityLiftedBlock findLiftedBlockPushTarget(Level level, Vec3 eye, Vec3 end, AABB box) {
        EntityLiftedBlock closest = null;
        double closestDistance = Double.MAX_VALUE;
        for (EntityLiftedBlock lifted : level.m_6443_(
                EntityLiftedBlock.class,
                box,
                e -> e.m_6084_() && e.m_6087_() && e.getHolderUUID() == null
        )) {
            Optional<Vec3> intercept = lifted.m_20191_().m_82400_(0.2).m_82371_(eye, end);
            if (intercept.isEmpty()) {
                continue;
            }
            // Squared distances are enough for picking the nearest intercept.
            double distance = eye.m_82557_(intercept.get());
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = lifted;
            }
        }
        return closest;
    }

    /**
     * Falls back to the main hand when neither hand holds a gun; tryPush then rejects that stack.
     */
    private static InteractionHand getGravityGunHand(LivingEntity player) {
        ItemStack mainHand = player.m_21205_();
        if (mainHand.m_41720_() instanceof GravityGunItem) {
            return InteractionHand.MAIN_HAND;
        }
        ItemStack offHand = player.m_21206_();
        if (offHand.m_41720_() instanceof GravityGunItem) {
            return InteractionHand.OFF_HAND;
        }
        return InteractionHand.MAIN_HAND;
    }

    /**
     * Server players grab through the crosshair tracker; any other living entity goes through the
     * NPC handler.
     */
    public static boolean tryGrab(LivingEntity player, int durationTicks) {
        if (player instanceof ServerPlayer sp) {
            return HeldObjectTracker.tryGrabFromCrosshair(sp);
        }
        return NpcGravityGunHandler.tryGrab(player);
    }
}
