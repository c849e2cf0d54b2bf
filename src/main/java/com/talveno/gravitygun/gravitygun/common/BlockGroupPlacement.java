/*
 * Places every block carried by an EntityLiftedBlock at base plus that block's offset, all or
 * nothing. A first pass checks and snapshots each target, a second pass sets the states, a third
 * pass writes saved block-entity data, and a last pass sends block updates and neighbour
 * notifications. A failure after the first pass, including a thrown runtime exception, restores
 * every snapshot before returning false or rethrowing.
 */
package com.talveno.gravitygun.gravitygun.common;

import com.talveno.gravitygun.gravitygun.api.BlockEntityEvent;
import com.talveno.gravitygun.gravitygun.entity.CarriedBlock;
import com.talveno.gravitygun.gravitygun.entity.EntityLiftedBlock;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;

public final class BlockGroupPlacement
{
    private BlockGroupPlacement()
    {
    }

    public static boolean place(EntityLiftedBlock entity, ServerLevel level, BlockPos base, Player player)
    {
        List<BlockSnapshot> snapshots = new ArrayList<>();
        for (CarriedBlock block : entity.getCarriedBlocks())
        {
            BlockPos position = base.m_121955_(block.offset());
            // Each target must be loaded in the level, pass one of the two state checks, and pass
            // the player check when a player is given; a null player skips that last check. Any
            // refusal in this loop returns false before the world is changed.
            if (!level.m_46805_(position) || !level.m_46739_(position)
                    || !(level.m_8055_(position).m_60795_() || level.m_8055_(position).m_247087_())
                    || (player != null && !level.m_7966_(player, position)))
            {
                return false;
            }
            if (MinecraftForge.EVENT_BUS.post(new BlockEntityEvent.Place(level, entity, block.state(), position)))
            {
                return false;
            }
            // Snapshots follow carried-block order, the same order the later loops walk, so index
            // lines each snapshot up with its block.
            snapshots.add(BlockSnapshot.create(level.m_46472_(), level, position));
        }

        int index = 0;
        try
        {
            for (CarriedBlock block : entity.getCarriedBlocks())
            {
                BlockPos position = base.m_121955_(block.offset());
                // Neighbours are updated once every block is in place.
                if (!level.m_7731_(position, block.state(), Block.UPDATE_CLIENTS)
                        || ForgeEventFactory.onBlockPlace(player == null ? entity : player, snapshots.get(index++), Direction.UP))
                {
                    // Rollback restores every snapshot, including targets not yet reached, which
                    // still hold their original state.
                    rollback(level, snapshots);
                    return false;
                }
            }
            for (CarriedBlock block : entity.getCarriedBlocks())
            {
                BlockPos position = base.m_121955_(block.offset());
                if (block.data() != null)
                {
                    BlockEntity target = level.m_7702_(position);
                    // Saved data with no block entity to receive it aborts the whole placement.
                    if (target == null)
                    {
                        rollback(level, snapshots);
                        return false;
                    }
                    // The data is given the target's coordinates, so it loads as belonging to the
                    // new position rather than the position it was lifted from.
                    CompoundTag data = block.data().m_6426_();
                    data.m_128405_("x", position.m_123341_());
                    data.m_128405_("y", position.m_123342_());
                    data.m_128405_("z", position.m_123343_());
                    target.m_142466_(data);
                    target.m_6596_();
                }
            }
        }
        catch (RuntimeException error)
        {
            rollback(level, snapshots);
            // Rethrows after rolling back, so the caller still sees the failure.
            throw error;
        }
        for (CarriedBlock block : entity.getCarriedBlocks())
        {
            BlockPos position = base.m_121955_(block.offset());
            // The full update is sent only after all states and data are in place, using the same
            // block state as old and new, and then neighbours are notified.
            level.m_7260_(position, block.state(), block.state(), Block.UPDATE_ALL);
            level.m_46672_(position, block.state().m_60734_());
        }
        return true;
    }

    private static void rollback(ServerLevel level, List<BlockSnapshot> snapshots)
    {
        for (BlockSnapshot snapshot : snapshots)
        {
            level.m_46747_(snapshot.getPos());
            snapshot.restore(true, false);
        }
    }
}
