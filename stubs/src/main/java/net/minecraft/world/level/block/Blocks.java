// Stand-in for Minecraft 1.20.1's Blocks: the vanilla blocks the code and the host world use, registered on load.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air()));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5F)));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of().strength(-1.0F)));
    public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5F)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().strength(0.6F)));
    public static final Block GRASS = register("grass", new Block(Properties.of().noCollission().noOcclusion().replaceable()));
    public static final Block WATER = register("water", new Block(Properties.of().strength(100.0F).liquid()));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of().strength(2.5F)));
    public static final Block COPPER_BLOCK = register("copper_block", new Block(Properties.of().strength(3.0F)));
    public static final Block CUT_COPPER = register("cut_copper", new Block(Properties.of().strength(3.0F)));
    public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(Properties.of().strength(5.0F)));
    public static final Block DIAMOND_BLOCK = register("diamond_block", new Block(Properties.of().strength(5.0F)));
    public static final Block f_50016_ = AIR;
    public static final Block f_152504_ = COPPER_BLOCK;
    public static final Block f_152510_ = CUT_COPPER;
    public static final Block f_50330_ = REDSTONE_BLOCK;
    public static final Block f_50090_ = DIAMOND_BLOCK;

    private Blocks() {
    }

    /**
     * Every item here is a plain Item under the block's id, where Minecraft registers a BlockItem
     * and gives water no item.
     */
    private static Block register(String name, Block block) {
        // Each block but air has its item, so a block that cannot be placed drops as one.
        if (!name.equals("air")) BuiltInRegistries.ITEM.register(new ResourceLocation(name), new Item(new Item.Properties()));
        return BuiltInRegistries.BLOCK.register(new ResourceLocation(name), block);
    }
}
