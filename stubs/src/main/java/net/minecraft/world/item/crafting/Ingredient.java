// Stand-in for Minecraft 1.20.1's Ingredient: the stacks one recipe slot accepts.
package net.minecraft.world.item.crafting;

import com.google.gson.*;
import java.util.Arrays;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(new ItemStack[0]);
    public static final Ingredient f_43901_ = EMPTY;
    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) { this.items = items; }

    public static Ingredient of(ItemLike... items) {
        // Air is not filtered out here as in Minecraft, so of(Items.AIR) is not isEmpty.
        return new Ingredient(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new));
    }

    public static Ingredient m_43929_(ItemLike... items) { return of(items); }

    public static Ingredient of(ItemStack... stacks) {
        return new Ingredient(Arrays.stream(stacks).filter(s -> !s.isEmpty()).toArray(ItemStack[]::new));
    }

    // {"item": id} or a list of them; tags are not supported by the stand-in.
    public static Ingredient fromJson(JsonElement json) {
        // An empty array yields EMPTY here; Minecraft rejects it with a JsonSyntaxException.
        if (json.isJsonArray()) {
            Item[] items = new Item[json.getAsJsonArray().size()];
            for (int i = 0; i < items.length; i++) items[i] = item(json.getAsJsonArray().get(i).getAsJsonObject());
            return of(items);
        }
        return of(item(json.getAsJsonObject()));
    }

    static Item item(JsonObject json) {
        ResourceLocation id = new ResourceLocation(json.get("item").getAsString());
        Item item = BuiltInRegistries.ITEM.get(id);
        // Throws IllegalArgumentException here, where Minecraft throws JsonSyntaxException.
        if (item == null) throw new IllegalArgumentException("Unknown item '" + id + "'");
        return item;
    }

    public ItemStack[] getItems() { return items; }
    public ItemStack[] m_43908_() { return getItems(); }
    public boolean isEmpty() { return items.length == 0; }

    @Override
    public boolean test(ItemStack stack) {
        if (isEmpty()) return stack.isEmpty();
        for (ItemStack s : items) if (stack.is(s.getItem())) return true;
        return false;
    }
}
