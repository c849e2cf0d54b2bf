/*
 * Stores one block of a carried group: its offset, its block state and optional extra NBT, and
 * writes these to and reads them from a CompoundTag.
 */
package com.talveno.gravitygun.gravitygun.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public record CarriedBlock(BlockPos offset, BlockState state, CompoundTag data) {
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        // The offset is packed into one long; load unpacks it with BlockPos.of.
        tag.putLong("offset", offset.asLong());
        tag.put("state", NbtUtils.writeBlockState(state));
        // When data is null the key is left out, and load turns a missing or non-compound key back
        // into null.
        if (data != null) {
            tag.put("data", data.copy());
        }
        return tag;
    }

    public static CarriedBlock load(Level level, CompoundTag tag) {
        // Needs the level for the block registry that readBlockState resolves the state against.
        return new CarriedBlock(BlockPos.of(tag.getLong("offset")),
                NbtUtils.readBlockState(level.registryAccess().lookupOrThrow(Registries.BLOCK), tag.getCompound("state")),
                tag.contains("data", Tag.TAG_COMPOUND) ? tag.getCompound("data").copy() : null);
    }
}
