/*
 * Detonates creepers thrown by a gravity gun when they strike something. markThrown records a
 * server-side creeper and its thrower. From the second tick on, onLivingTick counts three things
 * as a hit: touching a wall, landing after real flight, or overlapping another living entity. On a
 * hit with creeper detonation enabled, the creeper explodes and is discarded. Otherwise its record
 * is dropped once it lands, dies or is removed.
 */
package com.talveno.gravitygun.gravitygun.handler;

import com.talveno.gravitygun.gravitygun.registry.Config;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Only creepers react to being thrown, so only they are remembered; weak keys drop entities that
 * are gone.
 */
@Mod.EventBusSubscriber(modid = "gravitygun")
public final class GravityGunThrownHandler {
    private static final Map<Entity, Flight> THROWN = new WeakHashMap<>();

    private GravityGunThrownHandler() {
    }

    /**
     * age counts ticks since the throw. flew turns true on the first checked tick the creeper is
     * off the ground, so only a landing after that counts as an impact.
     */
    private static final class Flight {
        final LivingEntity thrower;
        int age;
        boolean flew;

        Flight(LivingEntity thrower) {
            this.thrower = thrower;
        }
    }

    /**
     * Throwing the same creeper again replaces its record, so age and flew start over from zero.
     */
    public static void markThrown(Entity entity, LivingEntity thrower, boolean supercharged) {
        if (entity instanceof Creeper && !entity.level().isClientSide) THROWN.put(entity, new Flight(thrower));
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        Flight flight = THROWN.get(entity);
        if (flight == null) return;
        if (entity.isRemoved() || !entity.isAlive()) {
            THROWN.remove(entity);
            return;
        }
        // The collision flags seen on the throw's own tick come from before the throw.
        if (++flight.age < 2) return;
        boolean landed = entity.onGround();
        // The thrower is left out so a creeper still overlapping its thrower at launch does not
        // count as a hit. Example: a creeper thrown flat along the ground is landed with flew
        // still false, so only wall or entity contact can set it off, and otherwise it is dropped
        // below.
        boolean hit = entity.horizontalCollision || landed && flight.flew
                || !entity.level().getEntitiesOfClass(LivingEntity.class, entity.getBoundingBox(),
                        other -> other != entity && other != flight.thrower && other.isAlive()).isEmpty();
        // Set only after the hit test, so the tick the creeper leaves the ground can never count
        // as its landing.
        if (!landed) flight.flew = true;
        // With detonation off, a hit changes nothing and the record lasts until the creeper lands.
        if (hit && Config.CREEPER_DETONATION.get()) {
            THROWN.remove(entity);
            // The record is removed before the explosion, and the creeper is discarded after it,
            // so nothing of the creeper is left in the map or the world.
            entity.level().explode(entity, entity.getX(), entity.getY(), entity.getZ(), 3.0F,
                    Level.ExplosionInteraction.MOB);
            entity.discard();
        } else if (landed) {
            THROWN.remove(entity);
        }
    }
}
