// Stand-in for Minecraft 1.20.1's Container: a fixed number of item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();
    default int m_6643_() { return getContainerSize(); }
    ItemStack getItem(int slot);
    default ItemStack m_8020_(int slot) { return getItem(slot); }
    void setItem(int slot, ItemStack stack);
    /**
     * Does nothing by default, unlike Minecraft's Container, which leaves setChanged for each
     * implementation to define.
     */
    default void setChanged() { }

    default boolean isEmpty() {
        for (int i = 0; i < getContainerSize(); i++) if (!getItem(i).isEmpty()) return false;
        return true;
    }
}
