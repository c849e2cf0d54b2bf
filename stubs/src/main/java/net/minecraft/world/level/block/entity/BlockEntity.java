// Stand-in for Minecraft 1.20.1's BlockEntity: extra data at a block position, saved to NBT with its type id.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final String typeId;
    protected final BlockPos worldPosition;
    private BlockState blockState;
    protected Level level;

    protected BlockEntity(String typeId, BlockPos pos, BlockState state) {
        this.typeId = typeId;
        this.worldPosition = pos.immutable();
        this.blockState = state;
    }

    public BlockPos getBlockPos() { return worldPosition; }
    public BlockState getBlockState() { return blockState; }
    public void setLevel(Level level) { this.level = level; }
    public void m_142339_(Level level) { setLevel(level); }

    public void load(CompoundTag tag) {
    }

    public void m_142466_(CompoundTag tag) { load(tag); }

    protected void saveAdditional(CompoundTag tag) {
    }

    public CompoundTag saveWithId() {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag);
        tag.putString("id", typeId);
        tag.putInt("x", worldPosition.getX());
        tag.putInt("y", worldPosition.getY());
        tag.putInt("z", worldPosition.getZ());
        return tag;
    }

    public CompoundTag m_187481_() { return saveWithId(); }

    /**
     * Does nothing here, while Minecraft's setChanged marks the chunk unsaved and updates
     * neighbouring comparators.
     */
    public void setChanged() {
    }

    public void m_6596_() { setChanged(); }
}
