// Stand-in for Minecraft 1.20.1's BufferBuilder: a vertex buffer that keeps nothing.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    /**
     * The capacity is ignored and nothing is stored, while Minecraft's BufferBuilder allocates
     * native memory from it.
     */
    public BufferBuilder(int capacity) { }
}
