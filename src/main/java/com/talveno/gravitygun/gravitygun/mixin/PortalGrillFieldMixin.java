/*
 * Before the fizzler field's static affectEntity handles an entity, passes that entity to
 * PortalGrillCompatibility.onCrossing; the callback never cancels, so the field's own logic still
 * runs.
 */
package com.talveno.gravitygun.gravitygun.mixin;

import com.talveno.gravitygun.gravitygun.compat.PortalGrillCompatibility;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.portalgunrevival.block.FizzlerFieldBlock", remap = false)
public abstract class PortalGrillFieldMixin {
    @Inject(method = "affectEntity", at = @At("HEAD"), remap = false)
    private static void gravitygun$supercharge(ServerLevel level, Entity entity, CallbackInfo ci) {
        PortalGrillCompatibility.onCrossing(entity);
    }
}
