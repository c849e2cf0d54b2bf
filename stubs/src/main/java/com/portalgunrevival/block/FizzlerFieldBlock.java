// Stand-in for Portal Gun Revival's FizzlerFieldBlock: a passable field that fizzles (removes) item entities crossing it.
package com.portalgunrevival.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import standin.*;

public class FizzlerFieldBlock extends Block {
    public FizzlerFieldBlock() {
        super(BlockBehaviour.Properties.of().noCollission().noOcclusion());
    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (level instanceof ServerLevel serverLevel) affectEntity(serverLevel, entity);
    }

    public static void affectEntity(ServerLevel level, Entity entity) {
        CallbackInfo ci = Mixins.head(new CallbackInfo("affectEntity", true), "com.portalgunrevival.block.FizzlerFieldBlock", level, entity);
        if (ci.isCancelled()) return;
        if (entity instanceof ItemEntity item && !entity.isRemoved() && !FizzlerRules.preserves(item.getItem())) {
            Log.add("fizzled " + item.getItem());
            entity.discard();
        }
    }
}
