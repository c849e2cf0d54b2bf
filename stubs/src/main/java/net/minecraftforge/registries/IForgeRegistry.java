// Stand-in for Forge's IForgeRegistry: id <-> value lookups over the vanilla registry of the same kind (one shared map).
package net.minecraftforge.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    MappedRegistry<V> vanilla();

    default void register(ResourceLocation key, V value) {
        vanilla().register(key, value);
    }

    /** The value; a missing id gives the registry's default (air), or null where it has none. */
    default V getValue(ResourceLocation key) {
        V value = vanilla().get(key);
        // Air is tried for every kind of registry here, whereas Forge falls back to each
        // registry's own default key.
        return value != null ? value : vanilla().get(new ResourceLocation("air"));
    }

    default ResourceLocation getKey(V value) {
        return vanilla().getKey(value);
    }
}
