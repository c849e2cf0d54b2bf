// Stand-in for Minecraft 1.20.1's BuiltInRegistries: the game's registries; vanilla entries arrive when Items/Blocks/... load.
package net.minecraft.core.registries;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.*;

public final class BuiltInRegistries {
    /**
     * Holds only five registries, a small part of Minecraft's set, so byKey gives null for any
     * other key.
     */
    private static final Map<ResourceLocation, MappedRegistry<?>> BY_KEY = new HashMap<>();
    public static final MappedRegistry<Item> ITEM = create(Registries.ITEM);
    public static final MappedRegistry<Block> BLOCK = create(Registries.BLOCK);
    public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE);
    public static final MappedRegistry<SoundEvent> SOUND_EVENT = create(Registries.SOUND_EVENT);
    public static final MappedRegistry<RecipeSerializer<?>> RECIPE_SERIALIZER = create(Registries.RECIPE_SERIALIZER);

    // Like Minecraft's Bootstrap: looking anything up by id finds the vanilla entries already registered.
    static {
        Object[] vanilla = {Items.AIR, Blocks.AIR, SoundEvents.BOOK_PUT, RecipeSerializer.SHAPED_RECIPE};
    }

    private BuiltInRegistries() {
    }

    private static <T> MappedRegistry<T> create(ResourceKey<Registry<T>> key) {
        MappedRegistry<T> registry = new MappedRegistry<>(key);
        BY_KEY.put(key.location(), registry);
        return registry;
    }

    public static MappedRegistry<?> byKey(ResourceKey<?> key) { return BY_KEY.get(key.location()); }
}
