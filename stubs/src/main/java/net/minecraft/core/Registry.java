// Stand-in for Minecraft 1.20.1's Registry: id <-> value lookups of one registry.
package net.minecraft.core;

import java.util.Set;
import net.minecraft.resources.*;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    T get(ResourceLocation id);

    ResourceLocation getKey(T value);

    Set<ResourceLocation> keySet();

    default boolean containsKey(ResourceLocation id) { return keySet().contains(id); }
}
