// Stand-in for Minecraft 1.20.1's VoxelShape: here just a full cube or nothing.
package net.minecraft.world.phys.shapes;

public final class VoxelShape {
    static final VoxelShape BLOCK = new VoxelShape(false);
    static final VoxelShape EMPTY = new VoxelShape(true);
    private final boolean empty;

    private VoxelShape(boolean empty) { this.empty = empty; }
    public boolean isEmpty() { return empty; }
}
