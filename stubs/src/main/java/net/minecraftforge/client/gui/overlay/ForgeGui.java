// Stand-in for Forge's ForgeGui: the HUD; each overlay is drawn unless its RenderGuiOverlayEvent.Pre is cancelled.
package net.minecraftforge.client.gui.overlay;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

public class ForgeGui {
    public static final List<NamedGuiOverlay> OVERLAYS = new ArrayList<>();
    private final Minecraft minecraft;
    public ForgeGui(Minecraft minecraft) { this.minecraft = minecraft; }
    public Minecraft getMinecraft() { return minecraft; }

    public void render(GuiGraphics graphics, float partialTick) {
        List<NamedGuiOverlay> overlays = new ArrayList<>();
        for (VanillaGuiOverlay vanilla : VanillaGuiOverlay.values()) overlays.add(vanilla.type());
        overlays.addAll(OVERLAYS);
        for (NamedGuiOverlay overlay : overlays) {
            if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(overlay))) continue;
            // No RenderGuiOverlayEvent.Post follows here, while Forge posts one after each overlay
            // it draws.
            overlay.overlay().render(this, graphics, partialTick, graphics.guiWidth(), graphics.guiHeight());
        }
    }
}
