/*
 * Switches another mod's enableMod flag on and off through reflection. Reflection is set up lazily
 * on the first call while that mod is loaded, and is never retried. A suppressing call saves the
 * flag the first time and forces it false. A non-suppressing call writes the saved value back. Any
 * access failure clears available, which turns later calls into no-ops.
 */
package com.talveno.gravitygun.gravitygun.client;

import java.lang.reflect.Field;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.ModList;

/**
 * Reflection access to Punchy's configuration singleton, used to temporarily disable Punchy.
 *
 * <p>Looks up `punchy.config.PunchyConfig.DATA` and its `enableMod` field. If Punchy is absent
 * or these members cannot be found, all suppression calls become no-ops.</p>
 */
@OnlyIn(Dist.CLIENT)
public final class PunchyCompatHandler {
    private static final String PUNCHY_MOD_ID = "punchy";

    private static boolean initialized;
    private static boolean available;
    private static boolean modTemporarilyDisabled;
    private static boolean previousEnableMod;

    private static Field dataField;
    private static Field enableModField;

    private PunchyCompatHandler() {}

    public static void syncDetailedGravityGunSuppression(boolean suppressPunchy) {
        if (!isPunchyAvailable()) return;

        Object data = getData();
        if (data == null) return;

        try {
            if (suppressPunchy) {
                // Saving only on the first suppressing call keeps the original value. Repeated
                // calls would otherwise save false and later restore false.
                if (!modTemporarilyDisabled) {
                    previousEnableMod = enableModField.getBoolean(data);
                    modTemporarilyDisabled = true;
                }
                enableModField.setBoolean(data, false);
            } else if (modTemporarilyDisabled) {
                enableModField.setBoolean(data, previousEnableMod);
                modTemporarilyDisabled = false;
            }
        } catch (IllegalAccessException ignored) {
            available = false;
        }
    }

    private static boolean isPunchyAvailable() {
        // The loaded-mod check runs first on every call, so reflection is never tried when the mod
        // is absent.
        if (!ModList.get().isLoaded(PUNCHY_MOD_ID)) return false;
        if (!initialized) initializeReflection();
        return available;
    }

    private static void initializeReflection() {
        // The flag is set before the attempt, so a failed lookup is not repeated.
        initialized = true;
        try {
            Class<?> configClass = Class.forName("punchy.config.PunchyConfig");
            dataField = configClass.getDeclaredField("DATA");
            dataField.setAccessible(true);

            Object data = dataField.get(null);
            if (data == null) {
                // Load the config if it has not been loaded yet.
                configClass.getMethod("load").invoke(null);
                data = dataField.get(null);
            }
            // If loading still leaves no data, available stays false.
            if (data == null) return;

            // The field is looked up on the runtime class of the data object.
            enableModField = data.getClass().getDeclaredField("enableMod");
            enableModField.setAccessible(true);
            available = true;
        } catch (ReflectiveOperationException | LinkageError ignored) {
            available = false;
        }
    }

    private static Object getData() {
        try {
            return dataField.get(null);
        } catch (IllegalAccessException ignored) {
            available = false;
            return null;
        }
    }
}
