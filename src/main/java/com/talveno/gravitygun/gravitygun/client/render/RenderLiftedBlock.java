/*
 * Draws an EntityLiftedBlock as every block it carries, turned about the centre of the anchor
 * block by a yaw and pitch blended between the previous and current tick. Plain blocks go through
 * the block dispatcher, while animated entity-blocks get a client-side BlockEntity that is kept
 * per entity and per offset, so it lasts across frames. The pose stack is pushed once for the
 * whole entity and once for each carried block, and each push is popped before the base renderer
 * runs.
 */
package com.talveno.gravitygun.gravitygun.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.talveno.gravitygun.gravitygun.entity.CarriedBlock;
import com.talveno.gravitygun.gravitygun.entity.EntityLiftedBlock;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class RenderLiftedBlock extends EntityRenderer<EntityLiftedBlock>
{
    private final BlockRenderDispatcher blockRenderer;
    /**
     * Weak keys let an entity's cache entry go once nothing else refers to the entity. The inner
     * map is keyed by offset from the anchor, so two carried blocks with the same offset would
     * share one slot.
     */
    private final Map<EntityLiftedBlock, Map<BlockPos, CachedBlockEntity>> blockEntities = new WeakHashMap<>();

    /**
     * Pairs a BlockEntity with the carried block it was built from, so that any change in that
     * carried block shows up when the two are compared with equals.
     */
    private record CachedBlockEntity(CarriedBlock cargo, BlockEntity entity)
    {
    }

    public RenderLiftedBlock(EntityRendererProvider.Context manager)
    {
        super(manager);
        this.blockRenderer = manager.m_234597_();
        this.f_114477_ = 0.5F;
    }

    @Override
    public void m_7392_(EntityLiftedBlock entityIn, float entityYaw, float partialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn)
    {
        BlockState state = entityIn.getBlockState();

        // Returns before anything is pushed, so this early exit leaves the pose stack untouched.
        if (state == null || state.m_60795_())
        {
            return;
        }

        matrixStackIn.m_85836_();
        // Lifting by half a block, rotating, then shifting back by half a block on every axis
        // pivots the rotation on the centre of the anchor block, because the entity stands at the
        // anchor's horizontal centre and bottom face. A 90 degree yaw therefore turns the block in
        // place instead of swinging it around a corner.
        matrixStackIn.m_85837_(0.0D, 0.5D, 0.0D);
        // Blends the previous and current angles by partialTicks. For example, at 0.25 with the
        // yaw going from 0 to 40, the yaw drawn is 10.
        float rotationYaw = Mth.m_14179_(partialTicks, entityIn.prevRotYaw, entityIn.rotYaw);
        float rotationPitch = Mth.m_14179_(partialTicks, entityIn.prevRotPitch, entityIn.rotPitch);
        matrixStackIn.m_252781_(Axis.f_252436_.m_252977_(rotationYaw));
        matrixStackIn.m_252781_(Axis.f_252403_.m_252977_(rotationPitch));
        matrixStackIn.m_85837_(-0.5D, -0.5D, -0.5D);

        // Block entities are rebuilt only when the carried block at an offset changes
        Map<BlockPos, CachedBlockEntity> cachedEntities = blockEntities.computeIfAbsent(entityIn, ignored -> new HashMap<>());
        for (CarriedBlock carried : entityIn.getCarriedBlocks())
        {
            matrixStackIn.m_85836_();
            // Each block's offset is applied inside its own push, so offsets never add up from one
            // block to the next.
            matrixStackIn.m_252880_(carried.offset().m_123341_(), carried.offset().m_123342_(), carried.offset().m_123343_());
            if (carried.state().m_60799_() == RenderShape.ENTITYBLOCK_ANIMATED
                    && carried.state().m_60734_() instanceof EntityBlock factory)
            {
                CachedBlockEntity cached = cachedEntities.get(carried.offset());
                // A cached BlockEntity is reused while the carried block still equals the one it
                // was made from. A change at that offset builds a new one and overwrites the slot.
                if (cached == null || !cached.cargo().equals(carried))
                {
                    // The BlockEntity is built at the world position the block would occupy, which
                    // is the entity's block position plus the offset. It is then given the
                    // entity's level and the carried data, if there is any.
                    BlockEntity tile = factory.m_142194_(entityIn.m_20183_().m_121955_(carried.offset()), carried.state());
                    // If the factory returns null, nothing new is cached. An older entry for this
                    // offset, if one exists, is still drawn; otherwise nothing is drawn for this
                    // block.
                    if (tile != null)
                    {
                        tile.m_142339_(entityIn.m_9236_());
                        if (carried.data() != null)
                        {
                            tile.m_142466_(carried.data().m_6426_());
                        }
                        cached = new CachedBlockEntity(carried, tile);
                        cachedEntities.put(carried.offset(), cached);
                    }
                }
                if (cached != null)
                {
                    Minecraft.m_91087_().m_167982_()
                            .m_112272_(cached.entity(), matrixStackIn, bufferIn, packedLightIn, OverlayTexture.f_118083_);
                }
            }
            else
            {
                // Every other render shape, and animated shapes whose block is not an EntityBlock,
                // are drawn as a plain block model.
                blockRenderer.m_110912_(carried.state(), matrixStackIn, bufferIn, packedLightIn, OverlayTexture.f_118083_);
            }
            matrixStackIn.m_85849_();
        }

        matrixStackIn.m_85849_();

        // Runs after the outer pop, so the base renderer sees the pose as it was passed in.
        super.m_7392_(entityIn, entityYaw, partialTicks, matrixStackIn, bufferIn, packedLightIn);
    }

    @Override
    public ResourceLocation m_5478_(EntityLiftedBlock entity)
    {
        return InventoryMenu.f_39692_;
    }
}
