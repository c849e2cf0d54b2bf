// Stand-in for Minecraft 1.20.1's CraftingBookCategory: the recipe book tab.
package net.minecraft.world.item.crafting;

public enum CraftingBookCategory {
    BUILDING, REDSTONE, EQUIPMENT, MISC;

    static CraftingBookCategory byName(String name) {
        for (CraftingBookCategory c : values()) if (c.name().equalsIgnoreCase(name)) return c;
        return MISC;
    }
}
