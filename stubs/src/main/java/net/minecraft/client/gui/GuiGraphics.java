// Stand-in for Minecraft 1.20.1's GuiGraphics: draws nothing, logs the text, textures and items a frame shows.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;
import standin.Log;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private int[] scissor;
    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource buffers) { this.minecraft = minecraft; }
    public int guiWidth() { return minecraft.getWindow().getGuiScaledWidth(); }
    public int guiHeight() { return minecraft.getWindow().getGuiScaledHeight(); }
    public PoseStack m_280168_() { return pose; }
    public void m_280509_(int x0, int y0, int x1, int y1, int color) { }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if (!text.isEmpty() && visible(x, y)) Log.add("text " + text);
        return x + font.width(text);
    }
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    private boolean visible(int x, int y) {
        if (scissor == null) return true;
        Vector3f at = pose.m_85850_().pose().transformPosition(new Vector3f(x, y + 4, 0));
        return at.x >= scissor[0] && at.x < scissor[2] && at.y >= scissor[1] && at.y < scissor[3];
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        Log.add("blit " + texture);
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        if (texture.getNamespace().equals("gravitygun") && GuiGraphics.class.getClassLoader().getResource(path) == null) {
            Log.add("ERROR missing texture " + path);
        }
    }
    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) Log.add("item " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        // Only the count is drawn here; Minecraft's also draws the durability bar and cooldown
        // overlay.
        if (stack.getCount() > 1) m_280056_(font, String.valueOf(stack.getCount()), x + 17 - font.width("00"), y + 9, 0xFFFFFF, true);
    }
    public void m_280153_(Font font, ItemStack stack, int mouseX, int mouseY) {
        renderTooltip(font, Component.translatable(stack.getItem().getDescriptionId(stack)), mouseX, mouseY);
    }
    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        Log.add("tooltip " + text.getString());
    }
    public void m_280262_() { }

    public void m_280588_(int x0, int y0, int x1, int y1) {
        // This replaces any earlier area, and m_280618_ clears it; Minecraft's enableScissor
        // pushes an area intersected with the enclosing one, and disableScissor pops back to it.
        scissor = new int[] {x0, y0, x1, y1};
    }
    public void m_280618_() { scissor = null; }
}
