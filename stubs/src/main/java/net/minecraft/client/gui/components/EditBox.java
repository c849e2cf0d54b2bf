// Stand-in for Minecraft 1.20.1's EditBox: a one-line text field, focused by a click, typed into by the host.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import standin.Log;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private boolean editable = true;
    private Consumer<String> responder;
    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }
    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }
    public void setEditable(boolean editable) { this.editable = editable; }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) { m_93692_(true); }

    @Override
    public boolean charTyped(char c, int modifiers) {
        if (!isFocused() || !editable || c < ' ') return false;
        if (value.length() < maxLength) setValue(value + c);
        return true;
    }

    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        // Only backspace (259) edits, always at the end; the game's EditBox also handles delete,
        // arrow, selection and clipboard keys at a cursor.
        if (!isFocused() || !editable || key != 259) return false;
        if (!value.isEmpty()) setValue(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, 0xFF000000);
        Log.add("editbox [" + value + "]" + (isFocused() ? " (focused)" : "") + (editable ? "" : " (read-only)"));
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) { m_168802_(output); }
}
