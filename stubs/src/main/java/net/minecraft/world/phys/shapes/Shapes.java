// Stand-in for Minecraft 1.20.1's Shapes: the full-cube and empty shapes.
package net.minecraft.world.phys.shapes;

public final class Shapes {
    private Shapes() {
    }

    public static VoxelShape block() { return VoxelShape.BLOCK; }
    public static VoxelShape empty() { return VoxelShape.EMPTY; }
}
