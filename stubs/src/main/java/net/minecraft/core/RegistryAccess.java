// Stand-in for Minecraft 1.20.1's RegistryAccess: a level's view of the registries (here always the built-in ones).
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() {
    };
    RegistryAccess BUILTIN = EMPTY;

    @SuppressWarnings("unchecked")
    default <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        // Any access, even EMPTY, answers from the built-in registries, unlike Minecraft, where
        // EMPTY holds none.
        Registry<?> registry = BuiltInRegistries.byKey(key);
                if (registry == null) { throw new IllegalStateException("Missing registry: " + key); }
        return (Registry<T>) registry;
    }

    default <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        return (MappedRegistry<T>) this.<T>registryOrThrow(key);
    }
}
