/*
 * Registers the mod's two special crafting recipe serializers through one deferred register under
 * the gravitygun namespace. Each is a SimpleCraftingRecipeSerializer built from the recipe class's
 * constructor, and Forge runs the suppliers only when it fills the recipe serializer registry. The
 * RegistryObjects therefore resolve only after that point.
 */
package com.talveno.gravitygun.gravitygun.registry;

import com.talveno.gravitygun.gravitygun.recipe.GravityBookRecipe;
import com.talveno.gravitygun.gravitygun.recipe.OriginalSuperchargedRecipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "gravitygun");

    /**
     * The key gravity_book becomes gravitygun:gravity_book, the type that recipe files name to get
     * a GravityBookRecipe.
     */
    public static final RegistryObject<RecipeSerializer<?>> GRAVITY_BOOK = SERIALIZERS.register("gravity_book",
            () -> new SimpleCraftingRecipeSerializer<>(GravityBookRecipe::new));
    public static final RegistryObject<RecipeSerializer<?>> ORIGINAL_SUPERCHARGED = SERIALIZERS.register(
            "original_supercharged", () -> new SimpleCraftingRecipeSerializer<>(OriginalSuperchargedRecipe::new));

    private ModRecipes() {
    }
}
