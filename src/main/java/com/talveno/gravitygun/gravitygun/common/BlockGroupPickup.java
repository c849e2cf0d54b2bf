/*
 * Lifts a group of blocks into one EntityLiftedBlock. selection turns a ray hit and a hold time
 * into a box of positions, and pickup checks those positions, snapshots them, spawns the entity
 * and then clears the blocks. pickup keeps a fixed order: per-block checks and break events, then
 * size and weight limits, then a group event, then spawning, and last of all removal. Any refusal
 * before removal therefore leaves the world unchanged, and a removal that stops part way discards
 * the entity and restores every snapshot.
 */
package com.talveno.gravitygun.gravitygun.common;

import com.talveno.gravitygun.gravitygun.api.BlockEntityEvent;
import com.talveno.gravitygun.gravitygun.entity.CarriedBlock;
import com.talveno.gravitygun.gravitygun.entity.EntityLiftedBlock;
import com.talveno.gravitygun.gravitygun.item.GravityGunItem;
import com.talveno.gravitygun.gravitygun.item.SuperchargedGravityGunItem;
import com.talveno.gravitygun.gravitygun.registry.ServerRules;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.level.BlockEvent;

public final class BlockGroupPickup
{
    private BlockGroupPickup()
    {
    }

    public static List<BlockPos> selection(BlockHitResult rayTracing, int heldTicks)
    {
        // The radius grows by one block per 55 held ticks and is capped at 5. For example, 110
        // ticks give a radius of 2, which means a half-extent of 3.75 along the hit face's axis
        // and 2 along the other two axes. At 0 ticks the box is a single point.
        float radius = Math.min(5, Math.max(0, heldTicks / 55f));
        Direction.Axis axis = rayTracing.m_82434_().m_122434_();
        double x = axis == Direction.Axis.X ? Math.max(0, radius * 2 - 0.25) : radius;
        double y = axis == Direction.Axis.Y ? Math.max(0, radius * 2 - 0.25) : radius;
        double z = axis == Direction.Axis.Z ? Math.max(0, radius * 2 - 0.25) : radius;
        // Moves the hit point 0.001 against the face normal, so a point lying exactly on the face
        // falls inside the hit block rather than its neighbour.
        Vec3 plane = rayTracing.m_82450_().m_82546_(Vec3.m_82528_(rayTracing.m_82434_().m_122436_()).m_82490_(0.001));

        LinkedHashSet<BlockPos> result = new LinkedHashSet<>();
        // The hit block goes in first so that it becomes the anchor at index 0 in pickup. The
        // ordered set drops the same position when the box produces it again.
        result.add(rayTracing.m_82425_());
        for (BlockPos position : BlockPos.m_121940_(BlockPos.m_274561_(plane.f_82479_ - x, plane.f_82480_ - y, plane.f_82481_ - z),
                BlockPos.m_274561_(plane.f_82479_ + x, plane.f_82480_ + y, plane.f_82481_ + z)))
        {
            result.add(position.m_7949_());
        }
        return List.copyOf(result);
    }

    public static EntityLiftedBlock pickup(ServerPlayer player, GravityGunItem gun, List<BlockPos> positions)
    {
        ServerLevel level = player.m_284548_();
        boolean charged = gun instanceof SuperchargedGravityGunItem;
        // A grab that the server rules refuse returns null before any block is examined.
        if (!ServerRules.allows("grab", "Block", charged))
        {
            return null;
        }

        List<BlockSnapshot> pickedUp = new ArrayList<>();
        for (BlockPos position : positions)
        {
            // Positions that fail a level check, or that the gun will not lift, are skipped
            // silently. A failed player check or a cancelled break event aborts the whole group
            // instead.
            if (!level.m_46805_(position) || !level.m_46739_(position))
            {
                continue;
            }
            BlockState state = level.m_8055_(position);
            if (!gun.isLiftableBlock(level, position, state))
            {
                continue;
            }
            if (!level.m_7966_(player, position)
                    || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, position, state, player)))
            {
                return null;
            }
            // The state is read again after the event is posted, and any change aborts the pickup.
            if (level.m_8055_(position) != state)
            {
                return null;
            }
            pickedUp.add(BlockSnapshot.create(level.m_46472_(), level, position));
            // The count is checked as each block is added, so a limit of 8 aborts on the ninth
            // liftable block.
            if (pickedUp.size() > ServerRules.MAX_GROUP_BLOCKS.get())
            {
                return null;
            }
        }
        // Weight is the cube root of 0.95 times the block count. For example, 27 blocks give about
        // 2.95 and 29 give about 3.02, so with a limit of 3 the largest group allowed is 28.
        if (pickedUp.isEmpty() || Math.cbrt(pickedUp.size() * 0.95d) >= ServerRules.maxWeight(charged))
        {
            return null;
        }
        if (MinecraftForge.EVENT_BUS.post(new BlockEntityEvent.Pickup(level, player,
                pickedUp.stream().map(BlockSnapshot::getPos).toList())))
        {
            return null;
        }

        // The first snapshot becomes the anchor, which is the hit block whenever that block was
        // liftable. The entity takes the anchor's state and the player's distance to it.
        BlockPos anchor = pickedUp.get(0).getPos();
        EntityLiftedBlock entity = new EntityLiftedBlock(level, player, level.m_8055_(anchor), anchor,
                player.m_146892_().m_82554_(Vec3.m_82512_(anchor)));
        List<CarriedBlock> extras = new ArrayList<>();
        for (int index = 0; index < pickedUp.size(); index++)
        {
            BlockPos position = pickedUp.get(index).getPos();
            BlockEntity blockEntity = level.m_7702_(position);
            // The anchor's block entity is captured by the entity itself. Every other block is
            // stored as an offset from the anchor, together with its state and any saved
            // block-entity data, all read before the blocks are removed.
            if (index == 0)
            {
                if (blockEntity != null)
                {
                    entity.captureBlockEntity(blockEntity);
                }
            }
            else
            {
                extras.add(new CarriedBlock(position.m_121996_(anchor), level.m_8055_(position),
                        blockEntity == null ? null : blockEntity.m_187481_()));
            }
        }
        entity.setExtraBlocks(extras);
        // The entity is placed at the anchor's horizontal centre and bottom face, which the
        // renderer's half-block shifts assume.
        entity.m_6034_(anchor.m_123341_() + 0.5, anchor.m_123342_(), anchor.m_123343_() + 0.5);
        // If the level refuses the entity, no block has been removed yet.
        if (!level.m_7967_(entity))
        {
            return null;
        }

        int removed = 0;
        for (BlockSnapshot snapshot : pickedUp)
        {
            BlockPos position = snapshot.getPos();
            // Stops at the first block that changed since its snapshot or could not be cleared, so
            // removed counts only the blocks already cleared.
            if (level.m_8055_(position) != snapshot.getReplacedBlock())
            {
                break;
            }
            level.m_46747_(position);
            // Clears the block with only the client and known-shape flags, so neighbours are not
            // told until every block is gone.
            if (!level.m_7731_(position, Blocks.f_50016_.m_49966_(), Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE))
            {
                break;
            }
            removed++;
        }
        if (removed != pickedUp.size())
        {
            // Discards the spawned entity and restores every snapshot, including those for blocks
            // that were never cleared.
            entity.m_146870_();
            for (BlockSnapshot snapshot : pickedUp)
            {
                snapshot.restore(true, false);
            }
            return null;
        }
        // Neighbour updates run only once the whole group has been removed, one for each position
        // with the block that stood there.
        for (BlockSnapshot snapshot : pickedUp)
        {
            level.m_46672_(snapshot.getPos(), snapshot.getReplacedBlock().m_60734_());
        }
        return entity;
    }
}
