// Stand-in for Minecraft 1.20.1's Recipe. Members the mod overrides by SRG name carry the body under that name.
package net.minecraft.world.item.crafting;

import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    boolean matches(C container, Level level);

    default boolean m_5818_(C container, Level level) { return matches(container, level); }

    ItemStack assemble(C container, RegistryAccess access);

    default ItemStack m_5874_(C container, RegistryAccess access) { return assemble(container, access); }

    boolean m_8004_(int width, int height);

    default boolean canCraftInDimensions(int width, int height) { return m_8004_(width, height); }

    ItemStack m_8043_(RegistryAccess access);

    default ItemStack getResultItem(RegistryAccess access) { return m_8043_(access); }

    // Leftovers per slot: nothing by default (the host uses one of each input).
    default NonNullList<ItemStack> getRemainingItems(C container) {
        // Every slot comes back empty here, whereas Minecraft leaves each input's crafting
        // remainder, such as an empty bucket for a milk bucket.
        return NonNullList.withSize(container.getContainerSize(), ItemStack.EMPTY);
    }

    default NonNullList<Ingredient> m_7527_() { return NonNullList.create(); }
    default NonNullList<Ingredient> getIngredients() { return m_7527_(); }

    ResourceLocation getId();

    default ResourceLocation m_6423_() { return getId(); }

    RecipeSerializer<?> m_7707_();

    default RecipeSerializer<?> getSerializer() { return m_7707_(); }

    RecipeType<?> getType();
}
