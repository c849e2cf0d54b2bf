// Stand-in for Minecraft 1.20.1's ModelResourceLocation: a model id with its variant.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public class ModelResourceLocation extends ResourceLocation {
    private final String variant;

    public ModelResourceLocation(ResourceLocation id, String variant) {
        super(id.getNamespace(), id.getPath());
        // The variant is kept as given, unlike Minecraft, which lowercases it.
        this.variant = variant;
    }

    @Override public boolean equals(Object o) { return o instanceof ModelResourceLocation m && super.equals(m) && m.variant.equals(variant); }
    @Override public int hashCode() { return 31 * super.hashCode() + variant.hashCode(); }
}
