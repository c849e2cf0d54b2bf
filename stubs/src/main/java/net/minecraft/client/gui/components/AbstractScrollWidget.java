// Stand-in for Minecraft 1.20.1's AbstractScrollWidget: a clipped widget whose contents scroll with the wheel.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractScrollWidget extends AbstractWidget {
    private double scrollAmount;
    public AbstractScrollWidget(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }
    protected int m_239244_() { return 4; }
    protected abstract int m_239019_();
    protected abstract double m_239725_();
    protected void m_240048_(GuiGraphics graphics) {
        graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, 0xFF000000);
    }
    protected abstract void m_239197_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
    private double maxScroll() { return Math.max(0, m_239019_() - (f_93619_ - 2 * m_239244_())); }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_240048_(graphics);
        graphics.m_280588_(m_252754_() + 1, m_252907_() + 1, m_252754_() + f_93618_ - 1, m_252907_() + f_93619_ - 1);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85837_(0.0, -scrollAmount, 0.0);
        m_239197_(graphics, mouseX, mouseY + (int) scrollAmount, partialTick);
        graphics.m_280168_().m_85849_();
        // No scrollbar follows here; Minecraft's renderWidget then calls renderDecorations, which
        // draws one when content overflows.
        graphics.m_280618_();
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (!visible) return false;
        scrollAmount = Math.max(0, Math.min(maxScroll(), scrollAmount - delta * m_239725_()));
        return true;
    }
}
