// Stand-in for Minecraft 1.20.1's Items: the vanilla items the code and recipes use, registered on load.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    /**
     * Each is a plain default Item; vanilla's air is an AirItem, and its ender pearls are
     * throwable and stack to 16.
     */
    public static final Item AIR = register("air");
    public static final Item DIAMOND = register("diamond");
    public static final Item ENDER_PEARL = register("ender_pearl");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item GLOWSTONE = register("glowstone");
    public static final Item NETHER_STAR = register("nether_star");
    public static final Item OBSIDIAN = register("obsidian");
    public static final Item BOOK = register("book");
    public static final Item f_42415_ = DIAMOND;
    public static final Item f_42584_ = ENDER_PEARL;
    public static final Item f_42416_ = IRON_INGOT;
    public static final Item f_42054_ = GLOWSTONE;
    public static final Item f_42686_ = NETHER_STAR;
    public static final Item f_41999_ = OBSIDIAN;
    public static final Item f_42517_ = BOOK;

    private Items() {
    }

    private static Item register(String name) {
        return BuiltInRegistries.ITEM.register(new ResourceLocation(name), new Item(new Item.Properties()));
    }
}
