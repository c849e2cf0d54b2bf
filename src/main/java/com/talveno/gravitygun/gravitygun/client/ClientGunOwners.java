/*
 * Holds static client state in three maps. OWNERS links a rendered stack to its holder and is
 * filled by capture and read by owner. SHOTS keeps a short-lived shot distance per entity UUID,
 * written by shot and read by shotDistance. LOOPS holds a repeating hold sound per other entity
 * and is driven by tick. clear stops those sounds, empties all three maps and resets
 * HeldObjectTracker's client holding state; tick calls it whenever no level or player exists.
 */
package com.talveno.gravitygun.gravitygun.client;

import com.talveno.gravitygun.gravitygun.handler.HeldObjectTracker;
import com.talveno.gravitygun.gravitygun.item.GravityGunItem;
import com.talveno.gravitygun.gravitygun.item.SuperchargedGravityGunItem;
import com.talveno.gravitygun.gravitygun.registry.SoundEventsRegistry;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Client-side tracking of which entity holds a rendered gun stack, of recent shots, and of the
 * hold-loop sounds played for other entities.
 */
public final class ClientGunOwners {
    /**
     * Weak keys plus a WeakReference value mean this map keeps neither a stack nor an entity
     * alive.
     */
    private static final Map<ItemStack, WeakReference<LivingEntity>> OWNERS = new WeakHashMap<>();
    private static final Map<UUID, Shot> SHOTS = new HashMap<>();
    private static final Map<UUID, RemoteLoop> LOOPS = new HashMap<>();

    /**
     * until is the last game time at which the shot still counts.
     */
    private record Shot(long until, float distance) {}

    private ClientGunOwners() {
    }

    public static void capture(ItemStack stack, LivingEntity owner) {
        // A null owner removes the entry rather than storing an empty reference.
        if (owner != null) OWNERS.put(stack, new WeakReference<>(owner));
        else OWNERS.remove(stack);
    }

    public static LivingEntity owner(ItemStack stack, ItemDisplayContext context) {
        Minecraft mc = Minecraft.m_91087_();
        // When m_269069_ is true for the context, the local player is returned with no lookup.
        if (context.m_269069_()) return mc.f_91074_;
        var ref = OWNERS.get(stack);
        LivingEntity owner = ref == null ? null : ref.get();
        // The owner is returned only if the reference is still live and the entity belongs to the
        // current client level; entities from an earlier level give null.
        return owner != null && owner.m_9236_() == mc.f_91073_ ? owner : null;
    }

    public static void shot(LivingEntity shooter, float distance) {
        // The expiry is the current game time plus 4, and a later shot overwrites the earlier one.
        // For example, a shot at time 100 has until 104, so shotDistance returns its distance for
        // times 100 to 104 and 0 from 105.
        SHOTS.put(shooter.m_20148_(),
                new Shot(shooter.m_9236_().m_46467_() + 4L, distance));
    }

    public static float shotDistance(LivingEntity owner) {
        if (owner == null) return 0.0F;
        Shot shot = SHOTS.get(owner.m_20148_());
        // This also returns zero for an expired entry that tick has not yet pruned.
        return shot != null && owner.m_9236_().m_46467_() <= shot.until ? shot.distance : 0.0F;
    }

    /**
     * Drops expired shots and keeps a hold-loop sound playing for every other living entity that
     * holds an object with a gun in exactly one hand. Clears everything when no world is loaded.
     */
    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            clear();
            return;
        }
        // Strict less-than matches the inclusive check in shotDistance.
        SHOTS.entrySet().removeIf(entry -> entry.getValue().until() < mc.f_91073_.m_46467_());

        Set<UUID> active = new HashSet<>();
        for (Entity entity : mc.f_91073_.m_104735_()) {
            if (!(entity instanceof LivingEntity living) || living == mc.f_91074_
                    || !HeldObjectTracker.isHoldingClient(living.m_20148_())) continue;
            boolean mainIsGun = living.m_21205_().m_41720_() instanceof GravityGunItem;
            boolean offIsGun = living.m_21206_().m_41720_() instanceof GravityGunItem;
            // A gun in both hands or in neither skips the entity. Because it is then not marked
            // active, its loop is stopped below.
            if (mainIsGun == offIsGun) continue;
            active.add(living.m_20148_());
            boolean charged = (mainIsGun ? living.m_21205_() : living.m_21206_()).m_41720_()
                    instanceof SuperchargedGravityGunItem;
            RemoteLoop loop = LOOPS.computeIfAbsent(living.m_20148_(), ignored -> new RemoteLoop());
            // Switching gun kind stops the old sound and resets time, so the new loop starts on
            // this tick.
            if (loop.charged != charged) {
                if (loop.sound != null) mc.m_91106_().m_120399_(loop.sound);
                loop.time = 0;
                loop.charged = charged;
            }
            // The loop is restarted every 69 ticks for a supercharged gun and every 49 otherwise,
            // starting at time 0. For example, a normal gun plays at ticks 0, 49 and 98.
            if (loop.time++ % (charged ? 69 : 49) == 0) {
                loop.sound = SimpleSoundInstance.m_119755_(
                        charged ? SoundEventsRegistry.SUPERPHYS_HOLD_LOOP.get()
                                : SoundEventsRegistry.HOLD_LOOP.get(),
                        charged ? 0.7F : 1.0F, 0.05F);
                mc.m_91106_().m_120367_(loop.sound);
            }
        }
        // Any loop whose entity was not active this tick has its sound stopped and its entry
        // removed.
        LOOPS.entrySet().removeIf(entry -> {
            if (active.contains(entry.getKey())) return false;
            if (entry.getValue().sound != null) mc.m_91106_().m_120399_(entry.getValue().sound);
            return true;
        });
    }

    public static void clear() {
        var sounds = Minecraft.m_91087_().m_91106_();
        for (RemoteLoop loop : LOOPS.values()) if (loop.sound != null) sounds.m_120399_(loop.sound);
        OWNERS.clear();
        SHOTS.clear();
        LOOPS.clear();
        HeldObjectTracker.clearClientHolding();
    }

    /**
     * sound is the last started instance, time counts ticks since the loop last restarted, and
     * charged records which gun kind it was started for.
     */
    private static class RemoteLoop { SoundInstance sound; int time; boolean charged; }
}
