// Stand-in for Minecraft 1.20.1's GuiEventListener: mouse and key input a screen hands to its children.
package net.minecraft.client.gui.components.events;

/**
 * Lacks the mouseMoved and keyReleased defaults that Minecraft 1.20.1's GuiEventListener has.
 */
public interface GuiEventListener {
    default boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }
    default boolean mouseReleased(double mouseX, double mouseY, int button) { return false; }
    default boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }
    default boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }
    default boolean keyPressed(int key, int scanCode, int modifiers) { return false; }
    default boolean charTyped(char c, int modifiers) { return false; }
    default boolean isMouseOver(double mouseX, double mouseY) { return false; }

    void m_93692_(boolean focused);

    boolean isFocused();
}
