// Stand-in for Minecraft 1.20.1's HolderLookup: RegistryLookup is what RegistryAccess.lookupOrThrow hands out.
package net.minecraft.core;

public interface HolderLookup {
    interface RegistryLookup<T> extends HolderGetter<T> {
    }
}
