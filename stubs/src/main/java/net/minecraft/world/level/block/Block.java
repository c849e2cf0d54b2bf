// Stand-in for Minecraft 1.20.1's Block: a block type with its single default state.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_CLIENTS = 2, UPDATE_ALL = 3, UPDATE_KNOWN_SHAPE = 16;
    private final BlockState defaultState = new BlockState(this);

    public Block(Properties properties) { super(properties); }
    public BlockState defaultBlockState() { return defaultState; }
    public BlockState m_49966_() { return defaultState; }

    // Shapes here are full cubes or empty, so a face is full exactly when the shape is not empty.
    public static boolean isFaceFull(VoxelShape shape, Direction face) { return !shape.isEmpty(); }
    public static boolean m_49918_(VoxelShape shape, Direction face) { return isFaceFull(shape, face); }

    // Called on the server for each block an entity's box overlaps.
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
    }

    @Override
    public Item asItem() {
        // Looks up the item with the block's own id; Minecraft uses the BlockItem made for the
        // block.
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        Item item = id == null ? null : BuiltInRegistries.ITEM.get(id);
        return item == null ? Items.AIR : item;
    }

    @Override
    public String toString() {
        // Minecraft wraps the id as Block{id}.
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return id == null ? super.toString() : id.toString();
    }
}
