// Stand-in for Portal Gun Revival's FizzlerRules: which item stacks survive a fizzler field (none, unless a mixin says so).
package com.portalgunrevival.block;

import net.minecraft.world.item.ItemStack;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import standin.Mixins;

public final class FizzlerRules {
    private FizzlerRules() {
    }

    public static boolean preserves(ItemStack stack) {
        CallbackInfoReturnable<Boolean> cir = Mixins.head(new CallbackInfoReturnable<>("preserves", true), "com.portalgunrevival.block.FizzlerRules", stack);
        if (cir.isCancelled()) return cir.getReturnValue();
        return false;
    }
}
