// Stand-in for Minecraft 1.20.1's Screen: title, size, widgets built by init, input dispatched to the widgets.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    public int f_96543_, f_96544_;
    protected Font f_96547_;
    protected final List<Renderable> f_169369_ = new ArrayList<>();
    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;
    protected Screen(Component title) { this.f_96539_ = title; }

    public final void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.font;
        f_96543_ = width;
        f_96544_ = height;
        m_232761_();
    }
    protected void m_7856_() { }

    protected void m_232761_() {
        f_169369_.clear();
        children.clear();
        focused = null;
        m_7856_();
    }

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        f_169369_.add(widget);
        children.add(widget);
        return widget;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : f_169369_) renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
    /**
     * A single flat fill; the game's draws a gradient over a level, or dirt without one.
     */
    public void m_280273_(GuiGraphics graphics) { graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }
    public void m_7379_() { f_96541_.m_91152_(null); }
    public boolean m_7043_() { return true; }

    private void setFocused(GuiEventListener child) {
        if (focused != null && focused != child) focused.m_93692_(false);
        focused = child;
        if (child != null) child.m_93692_(true);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        moveMouse(mouseX, mouseY);
        for (GuiEventListener child : List.copyOf(children)) {
            if (child.mouseClicked(mouseX, mouseY, button)) {
                if (children.contains(child)) setFocused(child);
                return true;
            }
        }
        setFocused(null);
        return false;
    }

    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        moveMouse(mouseX, mouseY);
        return focused != null && focused.mouseReleased(mouseX, mouseY, button);
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        moveMouse(mouseX, mouseY);
        for (GuiEventListener child : List.copyOf(children)) {
            if (child.isMouseOver(mouseX, mouseY) && child.m_6050_(mouseX, mouseY, delta)) return true;
        }
        return false;
    }

    public boolean keyPressed(int key, int scanCode, int modifiers) {
        // Escape (256) always closes here; the game's Screen first checks shouldCloseOnEsc and
        // also moves focus with Tab and arrow keys.
        if (key == 256) {
            m_7379_();
            return true;
        }
        return focused != null && focused.keyPressed(key, scanCode, modifiers);
    }
    public boolean charTyped(char c, int modifiers) { return focused != null && focused.charTyped(c, modifiers); }

    /**
     * The game's Screen does not store the pointer on Minecraft; here GameRenderer reads it back
     * to render the screen.
     */
    private void moveMouse(double mouseX, double mouseY) {
        f_96541_.mouseX = mouseX;
        f_96541_.mouseY = mouseY;
    }
}
