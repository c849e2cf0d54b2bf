// Stand-in for Minecraft 1.20.1's NarratableEntry: marks widgets the narrator can read (narration is not run).
package net.minecraft.client.gui.narration;

/**
 * Declares none of the game's narration methods.
 */
public interface NarratableEntry {
}
