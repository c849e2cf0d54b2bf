/*
 * Registers crafting recipes with JEI for display. The gravity book recipe is always added. For
 * each of six colours, recipes that turn the plain or supercharged gun plus a paintball brush into
 * a coloured gun are added only when that brush item exists. Brush recipes are collected into one
 * list and registered together, and only if at least one was built.
 */
package com.talveno.gravitygun.gravitygun.compat.jei;

import com.talveno.gravitygun.gravitygun.recipe.GravityBookRecipe;
import com.talveno.gravitygun.gravitygun.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraftforge.registries.ForgeRegistries;

@JeiPlugin
public class GravityGunJeiPlugin implements IModPlugin {
    /**
     * JEI keys this plugin by this id, so it must stay unique and unchanged.
     */
    private static final ResourceLocation UID = new ResourceLocation("gravitygun", "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Holds only the brush recipes; the book recipe is registered on its own on the next line.
        List<CraftingRecipe> recipes = new ArrayList<>();
        registration.addRecipes(RecipeTypes.CRAFTING, List.of(GravityBookRecipe.displayRecipe()));
        // false takes the plain gun as input, true the supercharged gun; the colour picks both the
        // brush and the result.
        addPaintbrushRecipe(recipes, "red", new ItemStack(ModItems.GRAVITY_GUN_RED.get()), false);
        addPaintbrushRecipe(recipes, "blue", new ItemStack(ModItems.GRAVITY_GUN_BLUE.get()), false);
        addPaintbrushRecipe(recipes, "green", new ItemStack(ModItems.GRAVITY_GUN_GREEN.get()), false);
        addPaintbrushRecipe(recipes, "orange", new ItemStack(ModItems.GRAVITY_GUN_ORANGE.get()), false);
        addPaintbrushRecipe(recipes, "yellow", new ItemStack(ModItems.GRAVITY_GUN_YELLOW.get()), false);
        addPaintbrushRecipe(recipes, "purple", new ItemStack(ModItems.GRAVITY_GUN_PURPLE.get()), false);
        addPaintbrushRecipe(recipes, "red", new ItemStack(ModItems.RED_SUPERCHARGED_GRAVITY_GUN.get()), true);
        addPaintbrushRecipe(recipes, "blue", new ItemStack(ModItems.BLUE_SUPERCHARGED_GRAVITY_GUN.get()), true);
        addPaintbrushRecipe(recipes, "green", new ItemStack(ModItems.GREEN_SUPERCHARGED_GRAVITY_GUN.get()), true);
        addPaintbrushRecipe(recipes, "orange", new ItemStack(ModItems.ORANGE_SUPERCHARGED_GRAVITY_GUN.get()), true);
        addPaintbrushRecipe(recipes, "yellow", new ItemStack(ModItems.YELLOW_SUPERCHARGED_GRAVITY_GUN.get()), true);
        addPaintbrushRecipe(recipes, "purple", new ItemStack(ModItems.PURPLE_SUPERCHARGED_GRAVITY_GUN.get()), true);

        // With the paintball items absent every lookup fails, the list stays empty and no second
        // registration happens.
        if (!recipes.isEmpty()) {
            registration.addRecipes(RecipeTypes.CRAFTING, recipes);
        }
    }

    /**
     * Builds one two-ingredient shapeless recipe (gun plus brush) and appends it to recipes, or
     * appends nothing if the brush item cannot be found.
     */
    private static void addPaintbrushRecipe(List<CraftingRecipe> recipes, String color, ItemStack result, boolean supercharged) {
        // The brush comes from the paintball namespace. For example, "red" looks up
        // paintball:red_paintbrush, and the recipe is skipped when the lookup gives air (or null).
        Item brush = ForgeRegistries.ITEMS.getValue(new ResourceLocation("paintball", color + "_paintbrush"));
        if (brush == null || brush == Items.AIR) {
            return;
        }

        // Every colour shares one input gun; only the result differs.
        ItemStack input = supercharged ? new ItemStack(ModItems.GRAVITY_GUN_SUPERCHARGED.get())
                : new ItemStack(ModItems.GRAVITY_GUN.get());
        NonNullList<Ingredient> ingredients = NonNullList.create();
        ingredients.add(Ingredient.of(input));
        ingredients.add(Ingredient.of(brush));
        // For example, "red" with supercharged set gives the id
        // gravitygun:red_supercharged_gravity_gun_paintbrush_jei, so all twelve calls get distinct
        // ids.
        String suffix = supercharged ? "_supercharged_gravity_gun_paintbrush_jei" : "_gravity_gun_paintbrush_jei";
        // Shapeless, so the slot order of gun and brush doesn't matter. The shared group string
        // lets the recipe book group these together. The recipe is only handed to JEI here and is
        // not added to the game's recipe manager.
        recipes.add(new ShapelessRecipe(new ResourceLocation("gravitygun", color + suffix),
                "gravitygun.paintbrush", CraftingBookCategory.MISC, result, ingredients));
    }
}
