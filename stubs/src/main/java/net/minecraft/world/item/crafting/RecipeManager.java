// Stand-in for Minecraft 1.20.1's RecipeManager: loads data/*/recipes/*.json from the class path and finds matches.
package net.minecraft.world.item.crafting;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.Util;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final Map<ResourceLocation, Recipe<?>> byId = new LinkedHashMap<>();

    // Reads every recipe once the registries are filled; a recipe whose type or items are unknown is skipped and logged.
    public RecipeManager() {
        for (String path : Util.listResources("data")) {
            String[] parts = path.split("/", 4);
            if (parts.length < 4 || !parts[2].equals("recipes") || !path.endsWith(".json")) continue;
            ResourceLocation id = new ResourceLocation(parts[1], parts[3].substring(0, parts[3].length() - 5));
            try (InputStream in = RecipeManager.class.getClassLoader().getResourceAsStream(path)) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                // A top-level "conditions" array is not read here, so the recipe loads anyway;
                // Forge's manager skips a recipe whose conditions fail.
                RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(new ResourceLocation(json.get("type").getAsString()));
                if (serializer == null) throw new IllegalArgumentException("Invalid or unsupported recipe type '" + json.get("type") + "'");
                byId.put(id, serializer.fromJson(id, json));
            } catch (Exception e) {
                standin.Log.add("recipe " + id + " not loaded: " + e.getMessage());
            }
        }
    }

    public Optional<? extends Recipe<?>> byKey(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }
    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) { return byKey(id); }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> getRecipeFor(RecipeType<T> type, C container, Level level) {
        for (Recipe<?> recipe : byId.values()) {
            if (recipe.getType() == type && ((T) recipe).matches(container, level)) return Optional.of((T) recipe);
        }
        return Optional.empty();
    }
}
