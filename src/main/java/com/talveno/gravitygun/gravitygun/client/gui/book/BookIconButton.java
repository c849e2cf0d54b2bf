/*
 * A square button that draws either an item stack scaled to fill it or a texture that can change
 * on hover. The two static factories choose the mode, and m_87963_ branches on whether an item
 * supplier was set. The hint supplier is read once for the button's message and again on every
 * draw to rebuild the tooltip, so a hint that changes over time is shown current.
 */
package com.talveno.gravitygun.gravitygun.client.gui.book;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class BookIconButton extends Button {
    private final ResourceLocation normal;
    private final ResourceLocation hovered;
    private final Supplier<ItemStack> item;
    private final Supplier<Component> hint;

    private BookIconButton(
            int x,
            int y,
            int size,
            ResourceLocation normal,
            ResourceLocation hovered,
            Supplier<ItemStack> item,
            Supplier<Component> hint,
            OnPress click
    ) {
        // The size is passed as both width and height, which keeps the button square.
        super(x, y, size, size, hint.get(), click, f_252438_);
        this.normal = normal;
        this.hovered = hovered;
        this.item = item;
        this.hint = hint;
    }

    public static BookIconButton texture(
            int x,
            int y,
            int size,
            ResourceLocation normal,
            ResourceLocation hovered,
            Component hint,
            OnPress click
    ) {
        // A null item supplier is what selects texture mode in m_87963_.
        return new BookIconButton(x, y, size, normal, hovered, null, () -> hint, click);
    }

    public static BookIconButton item(
            int x,
            int y,
            int size,
            Supplier<ItemStack> icon,
            Supplier<Component> hint,
            OnPress click
    ) {
        // Both textures are null here, so the highlight test must check item != null before it
        // reaches normal.equals(hovered).
        return new BookIconButton(x, y, size, null, null, icon, hint, click);
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (item != null) {
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(m_252754_() + f_93618_ / 2.0F, m_252907_() + f_93619_ / 2.0F, 0.0F);
            // Items draw at 16 px, so dividing by 16 fits them to the button; a size of 24 scales
            // by 1.5.
            graphics.m_280168_().m_85841_(f_93618_ / 16.0F, f_93619_ / 16.0F, 1.0F);
            // Drawn at -8,-8 so the 16 px item is centred on the translated midpoint.
            graphics.m_280480_(item.get(), -8, -8);
            graphics.m_280168_().m_85849_();
        } else {
            ResourceLocation image = m_198029_() ? hovered : normal;
            graphics.m_280163_(image, m_252754_(), m_252907_(), 0.0F, 0.0F, f_93618_, f_93619_, f_93618_, f_93619_);
        }
        // Item icons and single-texture buttons get a translucent highlight instead of a hover texture
        if (m_198029_() && (item != null || normal.equals(hovered))) {
            graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, 0x40FFFFFF);
        }
        m_257544_(Tooltip.m_257550_(hint.get()));
    }

    /**
     * Does nothing with the SoundManager it is given.
     */
    @Override
    public void m_7435_(SoundManager sounds) {}
}
