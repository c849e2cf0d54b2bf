// Stand-in for Minecraft 1.20.1's BakedQuad: a model face with its direction and tint index.
package net.minecraft.client.renderer.block.model;

import net.minecraft.core.Direction;

public class BakedQuad {
    private final Direction direction;
    private final int tintIndex;

    public BakedQuad(Direction direction, int tintIndex) {
        this.direction = direction;
        this.tintIndex = tintIndex;
    }
    public Direction m_111306_() { return direction; }
    public boolean m_111304_() { return tintIndex != -1; }
    public int m_111305_() { return tintIndex; }
}
