/*
 * Defines a fixed arrangement of block parts, each an offset paired with the block state for that
 * spot, built once by create() into an unmodifiable list. stage and layer return filtered views of
 * that list for gradual display. matches checks a level against every part, and consume calls
 * level.m_46961_ on every part's position. Both derive the base the same way from the given top
 * position and visit the parts in creation order.
 */
package com.talveno.gravitygun.gravitygun.common;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class EnergyPyramid {
    public record Part(BlockPos position, BlockState state) {}
    private static final List<Part> PARTS = create();

    private EnergyPyramid() {}

    /**
     * Direction.Plane.HORIZONTAL yields four directions, so the list holds 1 + 1 + 4 + 1 + 8 + 4 =
     * 19 parts; the offsets built directly pass 2, 1 or 0 as their second constructor argument.
     */
    private static List<Part> create() {
        List<Part> parts = new ArrayList<>();
        parts.add(new Part(new BlockPos(0, 2, 0), Blocks.f_152504_.m_49966_()));
        parts.add(new Part(new BlockPos(0, 1, 0), Blocks.f_50330_.m_49966_()));
        for (Direction direction : Direction.Plane.HORIZONTAL)
            parts.add(new Part(new BlockPos(0, 1, 0).m_121945_(direction), Blocks.f_152504_.m_49966_()));
        parts.add(new Part(BlockPos.f_121853_, Blocks.f_50090_.m_49966_()));
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            parts.add(new Part(BlockPos.f_121853_.m_121945_(direction), Blocks.f_50330_.m_49966_()));
            parts.add(new Part(BlockPos.f_121853_.m_5484_(direction, 2), Blocks.f_152504_.m_49966_()));
        }
        for (int x : new int[] { -1, 1 }) for (int z : new int[] { -1, 1 })
            parts.add(new Part(new BlockPos(x, 0, z), Blocks.f_152504_.m_49966_()));
        return List.copyOf(parts);
    }

    public static List<Part> parts() { return PARTS; }

    /**
     * A step of 1 or below yields 1 part (the diamond block), step 2 yields 6 (adds the redstone
     * parts), and step 3 or above yields all 19.
     */
    public static List<Part> stage(int step) {
        // Filtering keeps creation order, and each smaller step's parts are a subset of a larger
        // step's, so raising the step only adds parts.
        return PARTS.stream().filter(part -> step >= 3 || part.state().m_60713_(Blocks.f_50090_)
                || step >= 2 && part.state().m_60713_(Blocks.f_50330_)).toList();
    }

    /**
     * Selects parts by their position's m_123342_() value; an argument that no part matches gives
     * an empty list.
     */
    public static List<Part> layer(int layer) {
        return PARTS.stream().filter(part -> part.position().m_123342_() == layer).toList();
    }

    /**
     * Returns false at the first mismatching position, so true needs every one of the 19 positions
     * to hold an accepted block.
     */
    public static boolean matches(Level level, BlockPos top) {
        BlockPos base = top.m_6625_(2);
        for (Part part : PARTS) {
            BlockState actual = level.m_8055_(base.m_121955_(part.position()));
            // Copper block slots also accept cut copper. Every other slot needs its exact
            // block.
            if (part.state().m_60713_(Blocks.f_152504_)) {
                if (!actual.m_60713_(Blocks.f_152504_) && !actual.m_60713_(Blocks.f_152510_)) return false;
            } else if (!actual.m_60713_(part.state().m_60734_())) return false;
        }
        return true;
    }

    /**
     * Visits the same positions as matches, passing false to m_46961_ for each, and checks nothing
     * about what those positions hold.
     */
    public static void consume(Level level, BlockPos top) {
        BlockPos base = top.m_6625_(2);
        for (Part part : PARTS) level.m_46961_(base.m_121955_(part.position()), false);
    }
}
