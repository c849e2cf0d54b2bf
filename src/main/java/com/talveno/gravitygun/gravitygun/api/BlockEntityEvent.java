package com.talveno.gravitygun.gravitygun.api;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Events fired when blocks are picked up by or placed from a gravity gun.
 */
public abstract class BlockEntityEvent extends Event {

    /**
     * World the event happened in; set once by every subtype's constructor.
     */
    public final Level level;

    protected BlockEntityEvent(Level level) {
        this.level = level;
    }

    /** A group of blocks is about to be picked up. */
    @Cancelable
    public static final class Pickup extends BlockEntityEvent {
        public final LivingEntity grabber;
        public final List<BlockPos> positions;

        public Pickup(Level level, LivingEntity grabber, List<BlockPos> positions) {
            super(level);
            this.grabber = grabber;
            // Copied into an unmodifiable list, so later edits to the caller's list are not seen;
            // a null list or null element throws.
            this.positions = List.copyOf(positions);
        }
    }

    /** A carried block is about to be placed back into the world. */
    @Cancelable
    public static final class Place extends BlockEntityEvent {
        public final Entity carriedEntity;
        public final BlockState state;
        public final BlockPos position;

        public Place(Level level, Entity entity, BlockState state, BlockPos position) {
            super(level);
            // Stored as given, unlike the position below.
            this.carriedEntity = entity;
            this.state = state;
            this.position = position.m_7949_();
        }
    }
}
