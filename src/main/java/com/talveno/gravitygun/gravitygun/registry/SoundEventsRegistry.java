/*
 * Declares every sound the gun plays as a RegistryObject in one deferred register under the
 * gravitygun namespace. Each constant goes through sound(), so its registry key and its sound
 * location always share the same id. The events are built lazily when Forge fills the sound
 * registry, so get() on a constant only works after that.
 */
package com.talveno.gravitygun.gravitygun.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class SoundEventsRegistry {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "gravitygun");

    public static final RegistryObject<SoundEvent> PHYSCANNON_CHARGE = sound("physcannon_charge");
    public static final RegistryObject<SoundEvent> PHYSCANNON_TOOHEAVY = sound("physcannon_tooheavy");
    public static final RegistryObject<SoundEvent> PHYSCANNON_DRYFIRE = sound("physcannon_dryfire");
    public static final RegistryObject<SoundEvent> PHYSCANNON_LAUNCH1 = sound("physcannon_launch1");
    public static final RegistryObject<SoundEvent> PHYSCANNON_LAUNCH2 = sound("physcannon_launch2");
    public static final RegistryObject<SoundEvent> SUPERPHYS_LAUNCH1 = sound("superphys_launch1");
    public static final RegistryObject<SoundEvent> SUPERPHYS_LAUNCH2 = sound("superphys_launch2");
    public static final RegistryObject<SoundEvent> HOLD_LOOP = sound("hold_loop");
    public static final RegistryObject<SoundEvent> SUPERPHYS_HOLD_LOOP = sound("superphys_hold_loop");
    public static final RegistryObject<SoundEvent> BUTTON_SOUND = sound("button_sound");

    private SoundEventsRegistry() {
    }

    /**
     * The same id serves as the key and as the ResourceLocation, so gravitygun:hold_loop is both.
     * A variable-range event takes its hearing distance from the played volume. Registering an id
     * twice on one DeferredRegister throws, so each constant needs a distinct id.
     */
    private static RegistryObject<SoundEvent> sound(String id) {
        return SOUNDS.register(id, () -> SoundEvent.createVariableRangeEvent(new ResourceLocation("gravitygun", id)));
    }
}
