// Stand-in for Forge's RegisterEvent: fired on the mod bus once per registry, when mods fill it.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    private static final List<IForgeRegistry<?>> ALL = List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS,
            ForgeRegistries.ENTITY_TYPES, ForgeRegistries.SOUND_EVENTS, ForgeRegistries.RECIPE_SERIALIZERS);
    /** Registry names in the order the host fires them. */
    public static final List<ResourceLocation> REGISTRIES = ALL.stream().map(r -> r.vanilla().key().location()).toList();

    private final IForgeRegistry<?> registry;

    public RegisterEvent(ResourceLocation registryName) {
        registry = ALL.get(REGISTRIES.indexOf(registryName));
    }

    @SuppressWarnings("unchecked")
    public <T> IForgeRegistry<T> getForgeRegistry() {
        // This always returns a registry here; Forge's returns null when the event is for a
        // registry without a Forge wrapper.
        return (IForgeRegistry<T>) registry;
    }
}
