// Stand-in for Minecraft 1.20.1's BlockColors: no block is tinted.
package net.minecraft.client.color.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class BlockColors {
    /**
     * Always white here; Minecraft's returns -1 for untinted blocks and the registered tint
     * otherwise.
     */
    public int m_92577_(BlockState state, BlockGetter level, BlockPos pos, int tintIndex) { return 0xFFFFFF; }
}
