// Stand-in for Forge's VanillaGuiOverlay: the vanilla HUD parts mods can hide (only the crosshair here).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;
import standin.Log;

public enum VanillaGuiOverlay {
    CROSSHAIR("crosshair", (gui, graphics, partialTick, width, height) -> {
        if (gui.getMinecraft().options.m_92176_().m_90612_()) Log.add("crosshair (vanilla)");
    });
    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id, IGuiOverlay overlay) {
        type = new NamedGuiOverlay(new ResourceLocation("minecraft", id), overlay);
    }
    public NamedGuiOverlay type() { return type; }
}
