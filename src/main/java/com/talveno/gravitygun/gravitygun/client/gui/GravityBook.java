/*
 * Shows a client-side book menu: a scaled cover image with five icon buttons laid out on it. The
 * layout origin is computed in m_7856_ and then read by the rendering pass, so the cover and the
 * buttons stay aligned. Three buttons open content windows by index through openWindow, and one
 * closes the screen. The render-mode pin reads and changes the shared mode in RenderModeHandler;
 * its icon and label are supplied as suppliers, so they show the current hand and mode rather than
 * a snapshot.
 */
package com.talveno.gravitygun.gravitygun.client.gui;

import com.talveno.gravitygun.gravitygun.client.RenderModeHandler;
import com.talveno.gravitygun.gravitygun.client.gui.book.BookIconButton;
import com.talveno.gravitygun.gravitygun.client.gui.book.NativeContentWindow;
import com.talveno.gravitygun.gravitygun.common.book.GravityBookContents;
import com.talveno.gravitygun.gravitygun.item.GravityGunItem;
import com.talveno.gravitygun.gravitygun.registry.ModItems;
import com.talveno.gravitygun.gravitygun.registry.SoundEventsRegistry;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The Gravity Book main page: a cover with icon buttons leading to the recipe, ritual and info
 * windows, plus a render mode toggle.
 */
@OnlyIn(Dist.CLIENT)
public final class GravityBook extends Screen {

    private static final ResourceLocation COVER = art("gravity_book_page");
    private static final ResourceLocation CLOSE = art("close_button");
    private static final ResourceLocation CLOSE_HOVER = art("close_button_hover");
    private static final ResourceLocation INFO = art("info_button");
    private static final ResourceLocation INFO_HOVER = art("info_button_hover");

    // Vanilla crafting table texture, used as the recipe icon.
    private static final ResourceLocation CRAFTING = new ResourceLocation("minecraft",
            "textures/block/crafting_table_top.png");
    /**
     * 256 × 0.75 = 192, which is why the layout centers a 192px square; the same factor scales
     * every button offset below.
     */
    private static final float SCALE = 0.75F;

    /**
     * For example, "close_button" resolves to textures/gui/close_button.png in the gravitygun
     * namespace.
     */
    private static ResourceLocation art(String name) {
        return new ResourceLocation("gravitygun", "textures/gui/" + name + ".png");
    }

    private int left;
    private int top;

    public GravityBook() {
        super(Component.m_237113_("Gravity Book"));
    }

    @Override
    protected void m_7856_() {
        // Centers the 192px cover, e.g. a width of 480 gives left = (480 − 192) / 2 = 144; this
        // must run before the buttons are built, since their positions depend on it.
        left = (f_96543_ - 192) / 2;
        top = (f_96544_ - 192) / 2;
        // Math.round rounds halves up, so pin = round(18.75) = 19, pad = round(13.5) = 14 and far
        // = round(159.75) = 160.
        int pin = Math.round(25 * SCALE);
        int pad = Math.round(18 * SCALE);
        int far = Math.round(213 * SCALE);

        // Close pin: the top-right corner.
        m_142416_(BookIconButton.texture(left + far, top + pad, pin, CLOSE, CLOSE_HOVER,
                Component.m_237115_("book.gravitygun.close"), b -> m_7379_()));

        // Top-left: the gun's currently-held render mode; the pin cycles it in place.
        m_142416_(BookIconButton.item(left + pad, top + pad, pin, GravityBook::gunIcon, GravityBook::modeLabel,
                b -> switchMode()));

        // Lower-left: the crafting recipes.
        m_142416_(BookIconButton.texture(left + pad, top + far, pin, CRAFTING, CRAFTING,
                Component.m_237115_("book.gravitygun.recipe.title"), b -> openWindow(0)));

        // Lower-right: the supercharging ritual.
        m_142416_(BookIconButton.item(left + far, top + far, pin,
                () -> new ItemStack(ModItems.GRAVITY_GUN_SUPERCHARGED.get()),
                () -> Component.m_237115_("book.gravitygun.ritual.title"), b -> openWindow(1)));

        // Center: the info page.
        m_142416_(BookIconButton.texture(left + Math.round(115.5F * SCALE), top + Math.round(115.5F * SCALE), pin,
                INFO, INFO_HOVER, Component.m_237115_("book.gravitygun.info"), b -> openWindow(2)));
    }

    /**
     * The index picks an entry from GravityBookContents.windows(), so 0, 1 and 2 must exist there;
     * List.get throws IndexOutOfBoundsException for any other value.
     */
    public void openWindow(int window) {
        // Plays the sound at pitch 0.7 before the screen is replaced.
        f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_11713_, 1.0F, 0.7F));
        f_96541_.m_91152_(new NativeContentWindow(GravityBookContents.windows().get(window), this,
                new NativeContentWindow.CloseTextures(CLOSE, CLOSE_HOVER),
                Component.m_237115_("book.gravitygun.diagram.hint"),
                // The recipe window also shows the supercharged gun and book recipes.
                window == 0
                        ? List.of(GravityBookContents.superchargedRecipe(), GravityBookContents.gravityBookRecipe())
                        : List.of()));
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(guiGraphics);
        // The 256px cover art is scaled down to the 192px layout; widgets draw at real scale.
        guiGraphics.m_280168_().m_85836_();
        // Translating before scaling keeps left and top in unscaled screen pixels while the art
        // itself is drawn at 75%.
        guiGraphics.m_280168_().m_252880_(left, top, 0.0F);
        guiGraphics.m_280168_().m_85841_(SCALE, SCALE, 1.0F);
        guiGraphics.m_280163_(COVER, 0, 0, 0.0F, 0.0F, 256, 256, 256, 256);
        guiGraphics.m_280168_().m_85849_();

        // Drawn after the pose is popped and after the cover, so the buttons sit on top and are
        // not shrunk.
        for (Renderable renderable : this.f_169369_) {
            renderable.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    @Override
    public void m_7379_() {
        // The sound is played before super runs, while f_96541_ is still used by this screen.
        f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11714_, 1.0F));
        super.m_7379_();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private static ItemStack gunIcon() {
        // The player can be null; in that case, and when neither hand holds a gravity gun, a fresh
        // plain gun stack is shown.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            // The main hand is checked first, so if both hands hold a gun, the main-hand stack is
            // the one shown.
            if (player.m_21205_().m_41720_() instanceof GravityGunItem) return player.m_21205_();
            if (player.m_21206_().m_41720_() instanceof GravityGunItem) return player.m_21206_();
        }
        return new ItemStack(ModItems.GRAVITY_GUN.get());
    }

    private static Component modeLabel() {
        // Locale.ROOT keeps the key stable in every default locale, e.g. PLANE becomes
        // "book.gravitygun.mode.plane".
        return Component.m_237110_("book.gravitygun.mode",
                Component.m_237115_("book.gravitygun.mode." +
                        RenderModeHandler.getMode().name().toLowerCase(Locale.ROOT)));
    }

    /**
     * Toggles the render mode: plane mode switches to detailed or simple depending on the
     * graphics setting, any other mode switches back to plane.
     */
    private static void switchMode() {
        Minecraft mc = Minecraft.m_91087_();
        if (RenderModeHandler.getMode() == RenderModeHandler.Mode.PLANE) {
            // Any graphics setting past the first enum constant counts as fancy and selects
            // DETAILED.
            boolean fancy = mc.f_91066_.m_232060_().m_231551_().ordinal() > 0;
            RenderModeHandler.setMode(fancy ? RenderModeHandler.Mode.DETAILED : RenderModeHandler.Mode.SIMPLE);
        } else {
            RenderModeHandler.setMode(RenderModeHandler.Mode.PLANE);
        }
        // The mode changes even without a player; only the action-bar message and sound are
        // skipped. modeLabel runs after setMode, so the message names the new mode.
        if (mc.f_91074_ != null) {
            mc.f_91074_.m_5661_(modeLabel(), true);
            mc.f_91074_.m_5496_(SoundEventsRegistry.BUTTON_SOUND.get(), 1.0F, 1.0F);
        }
    }
}
