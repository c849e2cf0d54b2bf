// Stand-in for Forge's IForgeRegistry: id <-> value lookups over the vanilla registry of the same kind (one shared map).
package net.minecraftforge.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    MappedRegistry<V> vanilla();

    default void register(ResourceLocation key, V value) {
        vanilla().register(key, value);
    }

    /** The value, or null when nothing is registered under the id. */
    default V getValue(ResourceLocation key) {
        return vanilla().get(key);
    }

    default ResourceLocation getKey(V value) {
        return vanilla().getKey(value);
    }
}
