// Stand-in for Minecraft 1.20.1's ShapelessRecipe: each ingredient matched by one stack, anywhere in the grid.
package net.minecraft.world.item.crafting;

import com.google.gson.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final CraftingBookCategory category;
    private final ItemStack result;
    private final NonNullList<Ingredient> ingredients;

    public ShapelessRecipe(ResourceLocation id, String group, CraftingBookCategory category, ItemStack result,
            NonNullList<Ingredient> ingredients) {
        this.id = id;
        this.category = category;
        this.result = result;
        this.ingredients = ingredients;
    }

    static ShapelessRecipe fromJson(ResourceLocation id, JsonObject json) {
        // An empty or over-long ingredients list is accepted here, while Minecraft rejects both;
        // with no ingredients, matches then holds only for an empty grid, since zero stacks equal
        // zero ingredients.
        NonNullList<Ingredient> ingredients = NonNullList.create();
        for (JsonElement e : json.getAsJsonArray("ingredients")) ingredients.add(Ingredient.fromJson(e));
        return new ShapelessRecipe(id, "", CraftingBookCategory.byName(json.has("category") ? json.get("category").getAsString() : "misc"),
                result(json), ingredients);
    }

    static ItemStack result(JsonObject json) {
        // Only item and count are read, whereas Forge's reader also takes an nbt tag for the
        // result.
        JsonObject r = json.getAsJsonObject("result");
        return new ItemStack(Ingredient.item(r), r.has("count") ? r.get("count").getAsInt() : 1);
    }

    @Override
    public boolean matches(CraftingContainer grid, Level level) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < grid.getContainerSize(); i++) if (!grid.getItem(i).isEmpty()) stacks.add(grid.getItem(i));
        return stacks.size() == ingredients.size() && assign(stacks, 0, new boolean[stacks.size()]);
    }

    // Backtracking: ingredient i takes some still-free stack it accepts.
    private boolean assign(List<ItemStack> stacks, int i, boolean[] used) {
        if (i == ingredients.size()) return true;
        for (int s = 0; s < stacks.size(); s++) {
            if (used[s] || !ingredients.get(i).test(stacks.get(s))) continue;
            used[s] = true;
            if (assign(stacks, i + 1, used)) return true;
            used[s] = false;
        }
        return false;
    }

    @Override public ItemStack assemble(CraftingContainer grid, RegistryAccess access) { return result.copy(); }
    @Override public boolean m_8004_(int w, int h) { return w * h >= ingredients.size(); }
    @Override public ItemStack m_8043_(RegistryAccess access) { return result; }
    @Override public NonNullList<Ingredient> m_7527_() { return ingredients; }
    @Override public ResourceLocation getId() { return id; }
    @Override public RecipeSerializer<?> m_7707_() { return RecipeSerializer.SHAPELESS_RECIPE; }
    @Override public CraftingBookCategory category() { return category; }
}
