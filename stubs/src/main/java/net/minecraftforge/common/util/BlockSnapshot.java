// Stand-in for Forge 47's BlockSnapshot: a block's state and block entity data at a place, to restore later.
package net.minecraftforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockSnapshot {
    private final Level level;
    private final BlockPos pos;
    private final BlockState state;
    private final CompoundTag data;

    private BlockSnapshot(Level level, BlockPos pos, BlockState state, CompoundTag data) {
        this.level = level;
        this.pos = pos;
        this.state = state;
        this.data = data;
    }

    /**
     * The dimension argument is ignored in this stub and the Level itself is kept, whereas Forge's
     * BlockSnapshot keeps the dimension key.
     */
    public static BlockSnapshot create(ResourceKey<Level> dimension, Level level, BlockPos pos) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        return new BlockSnapshot(level, pos, level.getBlockState(pos), blockEntity == null ? null : blockEntity.saveWithId());
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockState getReplacedBlock() {
        return state;
    }

    public Level getLevel() {
        return level;
    }

    /** Puts the state back (only over the same block unless forced) and then the saved block entity data. */
    public boolean restore(boolean force, boolean notifyNeighbors) {
        if (!force && level.getBlockState(pos).getBlock() != state.getBlock()) return false;
        level.setBlock(pos, state, notifyNeighbors ? 3 : 2);
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (data != null && blockEntity != null) {
            blockEntity.load(data);
            blockEntity.setChanged();
        }
        return true;
    }
}
