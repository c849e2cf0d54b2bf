/*
 * Defines the model layer locations for a simple and a detailed gun model, both in the gravitygun
 * namespace with layer name main.
 */
package com.talveno.gravitygun.gravitygun.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public class ModModelLayerLocations {

    public static final ModelLayerLocation GRAVITY_GUN_SIMPLE =
            new ModelLayerLocation(new ResourceLocation("gravitygun", "gravity_gun_simple"), "main");

    public static final ModelLayerLocation GRAVITY_GUN_DETAILED =
            new ModelLayerLocation(new ResourceLocation("gravitygun", "gravity_gun_detailed"), "main");
}
