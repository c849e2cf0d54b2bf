// Stand-in for Minecraft 1.20.1's RecipeType: the kind of station a recipe belongs to.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
    /**
     * Unregistered here; Minecraft registers it in the recipe type registry.
     */
    RecipeType<CraftingRecipe> CRAFTING = new RecipeType<>() {
    @Override public String toString() { return "minecraft:crafting"; }
    };
}
