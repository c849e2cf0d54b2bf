/*
 * Turns exactly one gravity gun and one Items.f_42517_ stack into a gravity book, while the gun
 * stays in its slot. matches counts the two kinds and rejects any other item. assemble builds the
 * output, and getRemainingItems hands off to the shared returnGun helper. displayRecipe wraps the
 * same two ingredients in a ShapelessRecipe whose remainders also come from returnGun, so both
 * paths return the gun the same way.
 */
package com.talveno.gravitygun.gravitygun.recipe;

import com.talveno.gravitygun.gravitygun.registry.ModItems;
import com.talveno.gravitygun.gravitygun.registry.ModRecipes;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.Level;

public class GravityBookRecipe extends CustomRecipe {

    public GravityBookRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    @Override
    public boolean matches(CraftingContainer inv, Level level) {
        // The counters reject duplicates: two guns, or one gun with two Items.f_42517_ stacks,
        // give a count of 2 and fail the final check.
        int guns = 0;
        int books = 0;

        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack stack = inv.m_8020_(i);

            if (!stack.m_41619_()) {
                if (stack.m_150930_(ModItems.GRAVITY_GUN.get())) {
                    guns++;
                } else if (stack.m_150930_(Items.f_42517_)) {
                    books++;
                } else {
                    // Any stack of another kind rejects the grid at once, without scanning the
                    // remaining slots.
                    return false;
                }
            }
        }

        // An empty grid, or a lone gun, leaves a count at 0 and so fails.
        return guns == 1 && books == 1;
    }

    @Override
    public ItemStack assemble(CraftingContainer inv, RegistryAccess registryAccess) {
        return new ItemStack(ModItems.GRAVITY_BOOK.get());
    }

    @Override
    public NonNullList<ItemStack> getRemainingItems(CraftingContainer inv) {
        return returnGun(inv);
    }

    // Keeps a copy of the gravity gun in its slot; everything else is consumed
    private static NonNullList<ItemStack> returnGun(CraftingContainer inv) {
        // The list is sized to the grid and each slot starts as ItemStack.f_41583_, so every slot
        // except the gun's gets that default.
        NonNullList<ItemStack> remaining = NonNullList.m_122780_(inv.m_6643_(), ItemStack.f_41583_);

        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack stack = inv.m_8020_(i);
            // Every slot holding a gun is filled, but matches only ever lets one through.
            if (stack.m_150930_(ModItems.GRAVITY_GUN.get())) {
                remaining.set(i, stack.m_41777_());
            }
        }

        return remaining;
    }

    public NonNullList<Ingredient> m_7527_() {
        return NonNullList.m_122783_(Ingredient.f_43901_, Ingredient.m_43929_(ModItems.GRAVITY_GUN.get()), Ingredient.m_43929_(Items.f_42517_));
    }

    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return new ItemStack(ModItems.GRAVITY_BOOK.get());
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Only the area is tested: a 1x2 grid gives 2 and passes, while 1x1 gives 1 and fails.
        return width * height >= 2;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipes.GRAVITY_BOOK.get();
    }

    // Plain shapeless equivalent of this recipe that still hands the gun back
    public static ShapelessRecipe displayRecipe() {
        return new ShapelessRecipe(
                new ResourceLocation("gravitygun", "gravity_book"), "",
                CraftingBookCategory.MISC, new ItemStack(ModItems.GRAVITY_BOOK.get()),
                NonNullList.m_122783_(Ingredient.f_43901_, Ingredient.m_43929_(ModItems.GRAVITY_GUN.get()), Ingredient.m_43929_(Items.f_42517_))
        ) {

            // Delegating makes this wrapper's remainders the same as getRemainingItems above.
            @Override
            public NonNullList<ItemStack> getRemainingItems(CraftingContainer inv) {
                return returnGun(inv);
            }
        };
    }
}
