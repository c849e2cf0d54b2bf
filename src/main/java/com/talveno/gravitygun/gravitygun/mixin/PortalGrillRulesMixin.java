/*
 * At the head of the fizzler's static preserves check, asks PortalGrillCompatibility first and,
 * for a stack it accepts, returns true without running the original.
 */
package com.talveno.gravitygun.gravitygun.mixin;

import com.talveno.gravitygun.gravitygun.compat.PortalGrillCompatibility;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.portalgunrevival.block.FizzlerRules", remap = false)
public abstract class PortalGrillRulesMixin {
    @Inject(method = "preserves", at = @At("HEAD"), cancellable = true, remap = false)
    private static void gravitygun$preserveGun(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        // On false nothing is set and the fizzler's own rules decide, so this can add stacks to
        // the preserved set but never remove any.
        if (PortalGrillCompatibility.preserves(stack)) {
            cir.setReturnValue(true);
        }
    }
}
