// Stand-in for Minecraft 1.20.1's RecipeSerializer: reads a recipe from its data-pack JSON.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface RecipeSerializer<T extends Recipe<?>> {
    RecipeSerializer<ShapedRecipe> SHAPED_RECIPE = register("crafting_shaped", ShapedRecipe::fromJson);
    RecipeSerializer<ShapelessRecipe> SHAPELESS_RECIPE = register("crafting_shapeless", ShapelessRecipe::fromJson);

    /**
     * Only JSON reading exists here; Minecraft's serializers also read and write recipes for the
     * network.
     */
    T fromJson(ResourceLocation id, JsonObject json);

    private static <T extends Recipe<?>> RecipeSerializer<T> register(String name, RecipeSerializer<T> serializer) {
        return BuiltInRegistries.RECIPE_SERIALIZER.register(new ResourceLocation(name), serializer);
    }
}
