/*
 * Chooses how the gun is drawn. An explicit mode from setMode always wins. Otherwise the choice
 * comes from the config and the graphics option, checked on every call. Both the baked-model
 * wrapper and GravityGunItemRenderer ask this every frame.
 */
package com.talveno.gravitygun.gravitygun.client;

import com.talveno.gravitygun.gravitygun.registry.Config;

import net.minecraft.client.Minecraft;

/** How the gun is drawn: the flat item, the simple model or the detailed model. */
public final class RenderModeHandler {
    public enum Mode { PLANE, SIMPLE, DETAILED }

    // Null until the book's pin picks a mode; until then the graphics setting and config decide.
    private static Mode mode;

    private RenderModeHandler() {
    }

    public static Mode getMode() {
        // Checks in order: the forced-fancy config, then a graphics option past the first, both
        // giving DETAILED. After that, SIMPLE unless the loaded config turns the simple model off
        // for fast graphics, which gives PLANE.
        if (mode != null) return mode;
        // Config values are read only once the spec has loaded. Before that the fallback is
        // SIMPLE.
        boolean loaded = Config.SPEC.isLoaded();
        if (loaded && Config.FORCE_FANCY_GRAVITY_GUN.get()) return Mode.DETAILED;
        // Same rule as the book's toggle: any graphics option after the first counts as fancy.
        var options = Minecraft.m_91087_().f_91066_;
        if (options != null && options.m_232060_().m_231551_().ordinal() > 0) return Mode.DETAILED;
        return !loaded || Config.SIMPLE_MODEL_FAST_GRAPHICS.get() ? Mode.SIMPLE : Mode.PLANE;
    }

    public static void setMode(Mode next) {
        mode = next;
    }

    public static boolean isForce2D() {
        return getMode() == Mode.PLANE;
    }
}
