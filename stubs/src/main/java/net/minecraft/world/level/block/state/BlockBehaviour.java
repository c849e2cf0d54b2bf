// Stand-in for Minecraft 1.20.1's BlockBehaviour: block properties and the state queries they answer.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public static class Properties {
        float destroyTime;
        boolean canOcclude = true;
        boolean replaceable;
        boolean isAir;
        boolean liquid;

        public static Properties of() { return new Properties(); }

        // -1 is unbreakable (bedrock).
        public Properties strength(float destroyTime) {
            this.destroyTime = destroyTime;
            return this;
        }

        // Rays and entities pass what is replaceable or does not occlude, so collision needs no flag of its own.
        public Properties noCollission() { return this; }

        public Properties noOcclusion() {
            canOcclude = false;
            return this;
        }

        public Properties replaceable() {
            replaceable = true;
            return this;
        }

        public Properties air() {
            isAir = true;
            return noCollission().noOcclusion().replaceable();
        }

        public Properties liquid() {
            liquid = true;
            return noCollission().noOcclusion().replaceable();
        }
    }

    public abstract static class BlockStateBase {
        private final Block block;

        protected BlockStateBase(Block block) { this.block = block; }
        private Properties props() { return ((BlockBehaviour) block).properties; }
        public Block getBlock() { return block; }
        public Block m_60734_() { return block; }
        public boolean is(Block other) { return block == other; }
        public boolean m_60713_(Block other) { return is(other); }
        public boolean isAir() { return props().isAir; }
        public boolean m_60795_() { return isAir(); }
        public boolean canBeReplaced() { return props().replaceable; }
        public boolean m_247087_() { return canBeReplaced(); }
        public boolean canOcclude() { return props().canOcclude; }
        public boolean m_60815_() { return canOcclude(); }
        /**
         * Any liquid block reports water here, while Minecraft takes the fluid from the block's
         * own state.
         */
        public FluidState getFluidState() { return props().liquid ? FluidState.WATER : FluidState.EMPTY; }
        public float getDestroySpeed(BlockGetter level, BlockPos pos) { return props().destroyTime; }

        /**
         * Only a full cube or nothing here, while Minecraft uses the block's own occlusion shape.
         */
        public VoxelShape getOcclusionShape(BlockGetter level, BlockPos pos) {
            return canOcclude() ? Shapes.block() : Shapes.empty();
        }

        public VoxelShape m_60768_(BlockGetter level, BlockPos pos) { return getOcclusionShape(level, pos); }

        public RenderShape getRenderShape() {
            // Any EntityBlock draws as ENTITYBLOCK_ANIMATED here; in Minecraft each block chooses,
            // and a BaseEntityBlock is INVISIBLE by default.
            return isAir() || props().liquid ? RenderShape.INVISIBLE : block instanceof EntityBlock ? RenderShape.ENTITYBLOCK_ANIMATED : RenderShape.MODEL;
        }

        public RenderShape m_60799_() { return getRenderShape(); }
    @Override public String toString() { return "Block{" + block + "}"; }
    }
}
