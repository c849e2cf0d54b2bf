// Stand-in for Minecraft 1.20.1's HolderGetter: something block states are read against (the stand-in reads the built-in registries).
package net.minecraft.core;

/**
 * Declares no lookups, unlike Minecraft's.
 */
public interface HolderGetter<T> {
}
