/*
 * Handles a client request to throw with the gravity gun on the server, sent as two booleans:
 * whether to throw the held object and whether the click was a double-click boost. When the player
 * holds nothing, it first tries to add a boost to the entity they just threw with a supercharged
 * gun, then a push, and otherwise plays a rate-limited dry-fire sound. When an object is held, it
 * launches it along the look direction, plays sounds, sends effect packets and releases it through
 * HeldObjectTracker. Two static maps and the player's persistent data carry state between calls.
 */
package com.talveno.gravitygun.gravitygun.packet;

import com.talveno.gravitygun.gravitygun.common.GravityGunHelper;
import com.talveno.gravitygun.gravitygun.entity.EntityLiftedBlock;
import com.talveno.gravitygun.gravitygun.handler.GravityGunThrownHandler;
import com.talveno.gravitygun.gravitygun.handler.HeldObjectTracker;
import com.talveno.gravitygun.gravitygun.handler.NetworkHandler;
import com.talveno.gravitygun.gravitygun.item.GravityGunItem;
import com.talveno.gravitygun.gravitygun.item.SuperchargedGravityGunItem;
import com.talveno.gravitygun.gravitygun.registry.ServerRules;
import com.talveno.gravitygun.gravitygun.registry.SoundEventsRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class PacketThrowEntity {
    /**
     * When false, every branch of handle still runs; the field is written to the buffer but never
     * read elsewhere.
     */
    private final boolean throwHeld;
    private final boolean doubleClickBoost;
    /**
     * Applied to force and cap on a boosted throw; its excess over 1, that is 0.65, drives the
     * follow-up boost.
     */
    private static final double SUPERCHARGED_DOUBLE_THROW_MULTIPLIER = 1.65D;
    /**
     * Ticks after a supercharged throw during which a double-click can still boost that entity.
     */
    private static final int RECENT_SUPERCHARGED_THROW_BOOST_TICKS = 12;
    private static final int DRY_FIRE_INTERVAL_TICKS = 10;
    private static final String LAST_DRY_FIRE_ATTEMPT = "gravitygun:lastDryFireAttempt";
    /**
     * Keyed by thrower UUID and holding the last supercharged throw; entries go on expiry, after a
     * boost or on a normal throw.
     */
    private static final Map<UUID, RecentThrow> RECENT_SUPERCHARGED_THROWS = new HashMap<>();

    public PacketThrowEntity(boolean throwHeld) {
        this(throwHeld, false);
    }

    public PacketThrowEntity(boolean throwHeld, boolean doubleClickBoost) {
        this.throwHeld = throwHeld;
        this.doubleClickBoost = doubleClickBoost;
    }

    /**
     * Field order here must match the read order in decode.
     */
    public static void encode(PacketThrowEntity msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.throwHeld);
        buf.writeBoolean(msg.doubleClickBoost);
    }

    public static PacketThrowEntity decode(FriendlyByteBuf buf) {
        return new PacketThrowEntity(buf.readBoolean(), buf.readBoolean());
    }

    /**
     * The work is queued rather than run inline, and a null sender (no player) drops the request.
     */
    public static void handle(PacketThrowEntity msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                handle(msg, player);
            }
        });
        context.setPacketHandled(true);
    }

    public static void handle(PacketThrowEntity msg, ServerPlayer player) {
        ItemStack gunStack = getGravityGunStack(player);
        if (gunStack.m_41619_()) return;
        // A player with a gravity gun in both hands is ignored entirely.
        if (player.m_21205_().m_41720_() instanceof GravityGunItem && player.m_21206_().m_41720_() instanceof GravityGunItem) return;
        UUID uuid = player.m_20148_();
        boolean serverHolding = HeldObjectTracker.isHolding(uuid);
        boolean superchargedClick = gunStack.m_41720_() instanceof SuperchargedGravityGunItem;
        // The client's double-click flag counts only for a supercharged gun.
        boolean doubleClickBoost = superchargedClick && msg.doubleClickBoost;

        if (!serverHolding) {
            // A successful boost replaces the push, and clearing the dry-fire key lets the next
            // miss click at once.
            if (doubleClickBoost && boostRecentSuperchargedThrow(player)) {
                player.getPersistentData().m_128473_(LAST_DRY_FIRE_ATTEMPT);
                return;
            }

            boolean pushed = GravityGunHelper.tryPush(player, doubleClickBoost);
            if (pushed) {
                player.getPersistentData().m_128473_(LAST_DRY_FIRE_ATTEMPT);
            } else if (shouldPlayDryFire(player)) {
                player.m_9236_().m_5594_(null, player.m_20183_(), SoundEventsRegistry.PHYSCANNON_DRYFIRE.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
                if (!gunStack.m_41619_()) {
                    // Effect distance 0 goes to the thrower's client only, not to trackers.
                    NetworkHandler.sendToClient(new PacketThrowEffect(0F, superchargedClick, getGravityGunHand(player), player.m_19879_()), player);
                }
            }
            return;
        }

        Entity held = HeldObjectTracker.getHeld(uuid);
        // The held entity must still pass these checks and share the player's level, otherwise the
        // throw is dropped and tracking is left unchanged.
        if (held == null || !held.m_6084_() || held.m_213877_()) return;

        if (held.m_9236_() != player.m_9236_()) {
            return;
        }

        player.getPersistentData().m_128473_(LAST_DRY_FIRE_ATTEMPT);

        ItemStack main = player.m_21205_();
        ItemStack off = player.m_21206_();
        InteractionHand throwHand;
        ItemStack throwStack;

        // Main hand wins when both could qualify, matching getGravityGunStack.
        if (main.m_41720_() instanceof GravityGunItem) {
            throwHand = InteractionHand.MAIN_HAND;
            throwStack = main;
        } else if (off.m_41720_() instanceof GravityGunItem) {
            throwHand = InteractionHand.OFF_HAND;
            throwStack = off;
        } else {
            return;
        }

        boolean supercharged = throwStack.m_41720_() instanceof SuperchargedGravityGunItem;
        double boost = supercharged && doubleClickBoost ? SUPERCHARGED_DOUBLE_THROW_MULTIPLIER : 1.0D;
        // Effect length is capped at 1.35x; a boosted supercharged throw gives 19 * 1.35 = 25.65,
        // the value the boost path uses too.
        float fxDist = (supercharged ? 19F : 12F) * (float) Math.min(boost, 1.35D);

        SoundEvent sound;
        if (supercharged) {
            sound = player.m_217043_().m_188499_() ? SoundEventsRegistry.SUPERPHYS_LAUNCH1.get() : SoundEventsRegistry.SUPERPHYS_LAUNCH2.get();
        } else {
            sound = player.m_217043_().m_188499_() ? SoundEventsRegistry.PHYSCANNON_LAUNCH1.get() : SoundEventsRegistry.PHYSCANNON_LAUNCH2.get();
        }
        player.m_9236_().m_5594_(null, player.m_20183_(), sound, SoundSource.PLAYERS, 1.0F, 1.0F);
        PacketThrowEffect fx = new PacketThrowEffect(fxDist, supercharged, throwHand, player.m_19879_());
        NetworkHandler.sendToClient(fx, player);
        NetworkHandler.sendToTracking(player, fx);

        if (held instanceof LivingEntity living) {
            living.m_20242_(false);
            living.f_19789_ = 0.0F;
        }

        boolean isBlock = held instanceof EntityLiftedBlock;
        // Example: a supercharged boosted throw of a non-block gives 3.6 * 1.65 = 5.94 before the
        // ServerRules scale, and a yBoost of 0.14 * min(1.65, 1.25) = 0.175.
        double force = (isBlock ? (supercharged ? 2.8D : 1.8D) : (supercharged ? 3.6D : 2.2D)) * boost;
        double yBoost = (isBlock ? (supercharged ? 0.10D : 0.07D) : (supercharged ? 0.14D : 0.10D)) * Math.min(boost, 1.25D);
        Vec3 look = player.m_20154_().m_82541_();
        double configuredScale = ServerRules.pushScale(supercharged);
        force *= configuredScale;
        Vec3 vel = look.m_82490_(force).m_82520_(0.0D, yBoost, 0.0D);
        // The cap for that case is 4.2 * 1.65 = 6.93. A scale above 1 raises it, while a scale
        // below 1 shrinks force but never the cap.
        double max = (supercharged ? (isBlock ? 3.6D : 4.2D) : (isBlock ? 2.6D : 3.2D)) * boost;
        max *= Math.max(1.0D, configuredScale);
        // Oversized vectors keep their direction and are cut to the cap length.
        if (vel.m_82553_() > max) {
            vel = vel.m_82541_().m_82490_(max);
        }
        // Lifted blocks apply velocity through their own launch; other entities get it set
        // directly with two flags raised.
        if (held instanceof EntityLiftedBlock liftedBlock) {
            liftedBlock.launch(vel);
        } else {
            held.m_20256_(vel);
            held.f_19864_ = true;
            held.f_19812_ = true;
            // A thrown player also gets a motion packet, since player movement runs on their own
            // client.
            if (held instanceof ServerPlayer heldPlayer) {
                heldPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(heldPlayer.m_19879_(), heldPlayer.m_20184_()));
            }
        }

        // Recording before release lets a double-click within 12 ticks find this entity; a normal
        // throw clears any older record.
        if (supercharged) {
            RECENT_SUPERCHARGED_THROWS.put(uuid, new RecentThrow(held.m_20148_(), player.f_19797_));
        } else {
            RECENT_SUPERCHARGED_THROWS.remove(uuid);
        }
        GravityGunThrownHandler.markThrown(held, player, supercharged);
        HeldObjectTracker.release(uuid);
        player.m_21011_(throwHand, true);
    }

    /**
     * Rate-limits dry-fire to one per 10 ticks per player. Example: last 100 means 105 is silent
     * and 110 plays and stores 110. A missing key or a counter below the stored value also plays.
     */
    private static boolean shouldPlayDryFire(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        long now = player.f_19797_;
        long last = data.m_128454_(LAST_DRY_FIRE_ATTEMPT);
        boolean play = !data.m_128441_(LAST_DRY_FIRE_ATTEMPT) || now < last || now - last >= DRY_FIRE_INTERVAL_TICKS;
        if (play) {
            data.m_128356_(LAST_DRY_FIRE_ATTEMPT, now);
        }
        return play;
    }

    // Adds extra velocity to the entity last thrown with a supercharged gun, if it is still within the boost window.
    private static boolean boostRecentSuperchargedThrow(ServerPlayer player) {
        UUID playerId = player.m_20148_();
        RecentThrow recent = RECENT_SUPERCHARGED_THROWS.get(playerId);
        if (recent == null) {
            return false;
        }
        // Example: thrown at tick 200, a click at 212 still boosts (12 is not above 12) but 213
        // expires the record.
        if (player.f_19797_ - recent.tick() > RECENT_SUPERCHARGED_THROW_BOOST_TICKS) {
            RECENT_SUPERCHARGED_THROWS.remove(playerId);
            return false;
        }
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return false;
        }
        // The entity is looked up by UUID, so a stale or cross-level entry is discarded rather
        // than reused.
        Entity entity = serverLevel.m_8791_(recent.entityId());
        if (entity == null || !entity.m_6084_() || entity.m_213877_() || entity.m_9236_() != player.m_9236_()) {
            RECENT_SUPERCHARGED_THROWS.remove(playerId);
            return false;
        }

        boolean isBlock = entity instanceof EntityLiftedBlock;
        double extraBoost = SUPERCHARGED_DOUBLE_THROW_MULTIPLIER - 1.0D;
        // Force is only the excess 0.65 of the multiplier, for a non-block 3.6 * 0.65 = 2.34, with
        // yBoost 0.14 * 0.35 = 0.049. Both are added to the entity's current m_20184_ vector
        // rather than replacing it.
        double force = (isBlock ? 2.8D : 3.6D) * extraBoost;
        double configuredScale = ServerRules.pushScale(true);
        force *= configuredScale;
        double yBoost = (isBlock ? 0.10D : 0.14D) * 0.35D;
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 vel = entity.m_20184_().m_82549_(look.m_82490_(force).m_82520_(0.0D, yBoost, 0.0D));
        // The cap equals a fully boosted throw's, for a non-block 6.93, so stacking the boost
        // cannot exceed it.
        double max = (isBlock ? 3.6D : 4.2D) * SUPERCHARGED_DOUBLE_THROW_MULTIPLIER;
        max *= Math.max(1.0D, configuredScale);
        if (vel.m_82553_() > max) {
            vel = vel.m_82541_().m_82490_(max);
        }
        if (entity instanceof EntityLiftedBlock liftedBlock) {
            liftedBlock.launch(vel);
        } else {
            entity.m_20256_(vel);
            entity.f_19864_ = true;
            entity.f_19812_ = true;
            if (entity instanceof ServerPlayer heldPlayer) {
                heldPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(heldPlayer.m_19879_(), heldPlayer.m_20184_()));
            }
        }

        SoundEvent sound = player.m_217043_().m_188499_() ? SoundEventsRegistry.SUPERPHYS_LAUNCH1.get() : SoundEventsRegistry.SUPERPHYS_LAUNCH2.get();
        player.m_9236_().m_5594_(null, player.m_20183_(), sound, SoundSource.PLAYERS, 1.0F, 1.0F);
        PacketThrowEffect fx = new PacketThrowEffect(25.65F, true, getGravityGunHand(player), player.m_19879_());
        NetworkHandler.sendToClient(fx, player);
        NetworkHandler.sendToTracking(player, fx);
        GravityGunThrownHandler.markThrown(entity, player, true);
        // Removing the record allows only one boost per supercharged throw.
        RECENT_SUPERCHARGED_THROWS.remove(playerId);
        player.m_21011_(getGravityGunHand(player), true);
        return true;
    }

    /**
     * Falls back to the main hand when no gun is held, so it always returns a hand for effects and
     * swings.
     */
    private static InteractionHand getGravityGunHand(ServerPlayer player) {
        if (player.m_21205_().m_41720_() instanceof GravityGunItem) {
            return InteractionHand.MAIN_HAND;
        }
        if (player.m_21206_().m_41720_() instanceof GravityGunItem) {
            return InteractionHand.OFF_HAND;
        }
        return InteractionHand.MAIN_HAND;
    }

    private static ItemStack getGravityGunStack(ServerPlayer player) {
        ItemStack main = player.m_21205_();
        if (main.m_41720_() instanceof GravityGunItem) {
            return main;
        }
        ItemStack off = player.m_21206_();
        if (off.m_41720_() instanceof GravityGunItem) {
            return off;
        }
        // Callers get the EMPTY constant rather than null when no gun is held.
        return ItemStack.f_41583_;
    }

    /**
     * The entity UUID belongs to the thrown object, and the tick is the thrower's tick counter at
     * the moment of throwing.
     */
    private record RecentThrow(UUID entityId, int tick) {
    }
}
