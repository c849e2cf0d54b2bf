// Stand-in for Forge's RegisterGuiOverlaysEvent: HUD overlays, drawn after the vanilla ones.
package net.minecraftforge.client.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.*;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        // No mod namespace is added, unlike Forge.
        ForgeGui.OVERLAYS.add(new NamedGuiOverlay(new ResourceLocation(id), overlay));
    }
}
