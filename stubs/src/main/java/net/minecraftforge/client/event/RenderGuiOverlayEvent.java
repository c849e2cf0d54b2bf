// Stand-in for Forge's RenderGuiOverlayEvent: Pre is posted before each HUD overlay and may skip it.
package net.minecraftforge.client.event;

import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.*;

public class RenderGuiOverlayEvent extends Event {
    private final NamedGuiOverlay overlay;
    protected RenderGuiOverlayEvent(NamedGuiOverlay overlay) { this.overlay = overlay; }
    public NamedGuiOverlay getOverlay() { return overlay; }

    @Cancelable
    public static class Pre extends RenderGuiOverlayEvent {
        public Pre(NamedGuiOverlay overlay) { super(overlay); }
    }
}
