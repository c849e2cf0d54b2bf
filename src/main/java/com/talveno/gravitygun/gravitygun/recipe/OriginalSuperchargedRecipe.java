/*
 * Puts a fixed 3x3 shaped pattern behind server configuration. The constructor builds an inner
 * ShapedRecipe that gives the supercharged gravity gun, and matching and assembly defer to it.
 * Matching succeeds only when the config spec is loaded and CHARGED_RECIPE is on.
 */
package com.talveno.gravitygun.gravitygun.recipe;

import com.talveno.gravitygun.gravitygun.registry.Config;
import com.talveno.gravitygun.gravitygun.registry.ModItems;
import com.talveno.gravitygun.gravitygun.registry.ModRecipes;
import com.talveno.gravitygun.gravitygun.registry.ServerRules;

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
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

public final class OriginalSuperchargedRecipe extends CustomRecipe {
    /**
     * Built once in the constructor with this recipe's id, then reused for every match and
     * assemble call.
     */
    private final ShapedRecipe pattern;

    public OriginalSuperchargedRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
        // Read row by row, the entries put Items.f_42686_ in the centre and Items.f_42584_ on the
        // four edge centres, with the other items in the corners.
        NonNullList<Ingredient> ingredients = NonNullList.m_122783_(
                Ingredient.f_43901_,
                Ingredient.m_43929_(Items.f_42415_),
                Ingredient.m_43929_(Items.f_42584_),
                Ingredient.m_43929_(Items.f_42416_),
                Ingredient.m_43929_(Items.f_42584_),
                Ingredient.m_43929_(Items.f_42686_),
                Ingredient.m_43929_(Items.f_42584_),
                Ingredient.m_43929_(Items.f_42416_),
                Ingredient.m_43929_(Items.f_42584_),
                Ingredient.m_43929_(Items.f_41999_)
        );
        pattern = new ShapedRecipe(id, "", category, 3, 3, ingredients, new ItemStack(ModItems.GRAVITY_GUN_SUPERCHARGED.get()));
    }

    @Override
    public boolean matches(CraftingContainer input, Level level) {
        // The && chain reads the rule only once the spec is loaded, and tests the grid last.
        return Config.SERVER_SPEC.isLoaded() && ServerRules.CHARGED_RECIPE.get() && pattern.m_5818_(input, level);
    }

    @Override
    public ItemStack assemble(CraftingContainer input, RegistryAccess access) {
        return pattern.m_5874_(input, access);
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Both sides must reach 3, so a 2x5 grid fails even though its area is 10.
        return width >= 3 && height >= 3;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipes.ORIGINAL_SUPERCHARGED.get();
    }
}
