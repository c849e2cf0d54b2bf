// Stand-in for Minecraft 1.20.1's ShapedRecipe: a pattern that may sit anywhere in the grid, mirrored or not.
package net.minecraft.world.item.crafting;

import com.google.gson.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final CraftingBookCategory category;
    private final int width;
    private final int height;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;

    /**
     * The group argument is dropped here, while Minecraft keeps it for grouping in the recipe
     * book.
     */
    public ShapedRecipe(ResourceLocation id, String group, CraftingBookCategory category, int width, int height,
            NonNullList<Ingredient> ingredients, ItemStack result) {
        this.id = id;
        this.category = category;
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.result = result;
    }

    // "pattern" rows of key characters (space = empty), "key" char -> ingredient, "result" {item, count}.
    static ShapedRecipe fromJson(ResourceLocation id, JsonObject json) {
        // Nothing is trimmed or checked here: blank outer rows and columns stay in the pattern,
        // rows are not checked for equal width or a 3 by 3 limit, and the key is not checked
        // against the pattern, all of which Minecraft does when reading.
        JsonArray pattern = json.getAsJsonArray("pattern");
        JsonObject key = json.getAsJsonObject("key");
        int h = pattern.size(), w = pattern.get(0).getAsString().length();
        NonNullList<Ingredient> ingredients = NonNullList.withSize(w * h, Ingredient.EMPTY);
        for (int y = 0; y < h; y++) {
            String row = pattern.get(y).getAsString();
            for (int x = 0; x < w; x++) {
                String c = row.substring(x, x + 1);
                if (!c.equals(" ")) ingredients.set(x + y * w, Ingredient.fromJson(key.get(c)));
            }
        }
        return new ShapedRecipe(id, "", CraftingBookCategory.byName(json.has("category") ? json.get("category").getAsString() : "misc"),
                w, h, ingredients, ShapelessRecipe.result(json));
    }

    @Override
    public boolean matches(CraftingContainer grid, Level level) {
        for (int ox = 0; ox <= grid.getWidth() - width; ox++)
            for (int oy = 0; oy <= grid.getHeight() - height; oy++)
                if (matchesAt(grid, ox, oy, false) || matchesAt(grid, ox, oy, true)) return true;
        return false;
    }

    private boolean matchesAt(CraftingContainer grid, int ox, int oy, boolean mirrored) {
        for (int x = 0; x < grid.getWidth(); x++) {
            for (int y = 0; y < grid.getHeight(); y++) {
                int px = x - ox, py = y - oy;
                Ingredient want = Ingredient.EMPTY;
                if (px >= 0 && py >= 0 && px < width && py < height) {
                    want = ingredients.get((mirrored ? width - px - 1 : px) + py * width);
                }
                if (!want.test(grid.getItem(x + y * grid.getWidth()))) return false;
            }
        }
        return true;
    }

    @Override public ItemStack assemble(CraftingContainer grid, RegistryAccess access) { return result.copy(); }
    @Override public boolean m_8004_(int w, int h) { return w >= width && h >= height; }
    @Override public ItemStack m_8043_(RegistryAccess access) { return result; }
    @Override public NonNullList<Ingredient> m_7527_() { return ingredients; }
    public int getWidth() { return width; }
    public int m_44220_() { return width; }
    public int getHeight() { return height; }
    public int m_44221_() { return height; }
    @Override public ResourceLocation getId() { return id; }
    @Override public RecipeSerializer<?> m_7707_() { return RecipeSerializer.SHAPED_RECIPE; }
    @Override public CraftingBookCategory category() { return category; }
}
