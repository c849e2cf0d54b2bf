/*
 * A centred window that shows one WindowContent entry: scrolling text, a crafting grid, or
 * structure diagrams with an optional layer view. m_7856_ sizes the window and adds the widgets,
 * and m_88315_ paints the frame and the parts that are not widgets. For structures, both methods
 * work out the same section heights, so captions line up under the diagram widgets. Recipe windows
 * form a chain: the next button opens a new window with this one as its parent and the rest of the
 * list, previous returns to the parent, and close returns to the screen that opened the first
 * window.
 */
package com.talveno.gravitygun.gravitygun.client.gui.book;

import com.talveno.gravitygun.gravitygun.common.book.WindowContent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractScrollWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;

public final class NativeContentWindow extends Screen {
    /**
     * The last layer diagram is moved down by 28 (4 × 7) and made 32 shorter (4 × 8). The
     * conversion strip above it is raised by 4.
     */
    private static final int CONVERSION_RAISE = 4;

    public record CloseTextures(ResourceLocation normal, ResourceLocation hovered) {}

    private final WindowContent content;
    private final Screen parent;
    /**
     * Where m_7379_ returns to, shared along a whole recipe chain.
     */
    private final Screen closeTarget;
    private final CloseTextures closeTextures;
    private final Component diagramHint;
    /**
     * Recipes still to come; the head becomes the next window and the tail is passed on to it, so
     * each step shortens the list by one.
     */
    private final List<WindowContent.Crafting> followingRecipes;
    /**
     * Switched by the stages/layers buttons, which then call m_232761_ so the buttons and diagrams
     * are built again for the new view.
     */
    private boolean showLayers;
    private int left;
    private int top;
    private int windowWidth;
    private int windowHeight;
    private int contentX;
    private int contentY;
    private int contentWidth;
    private int contentHeight;
    /**
     * The content's own recipe values are kept unless resolveRecipe finds the recipe in the
     * current level.
     */
    private List<Ingredient> recipeIngredients = List.of();
    private ItemStack recipeResult = ItemStack.f_41583_;
    private int recipeColumns;
    private int recipeRows;
    /**
     * Set by drawRecipe and read by recipeTooltip, so the tooltip hit boxes come from the most
     * recent paint.
     */
    private int gridX;
    private int gridY;

    public NativeContentWindow(WindowContent content, Screen parent, CloseTextures closeTextures, Component diagramHint) {
        this(content, parent, closeTextures, diagramHint, List.of());
    }

    public NativeContentWindow(
            WindowContent content,
            Screen parent,
            CloseTextures closeTextures,
            Component diagramHint,
            List<WindowContent.Crafting> followingRecipes
    ) {
        super(content.title());
        this.content = content;
        this.parent = parent;
        // Chained recipe windows all close back to the screen that opened the first one
        this.closeTarget = parent instanceof NativeContentWindow window ? window.closeTarget : parent;
        this.closeTextures = closeTextures;
        this.diagramHint = diagramHint;
        // Copied so later subList views handed to the next window don't depend on the caller's
        // list.
        this.followingRecipes = List.copyOf(followingRecipes);
    }

    @Override
    protected void m_7856_() {
        // The window is capped at 430×280 and keeps at least 10 px free on each side; on a 400 px
        // wide screen it is 380 wide with left at 10.
        windowWidth = Math.min(430, f_96543_ - 20);
        windowHeight = Math.min(280, f_96544_ - 20);
        left = (f_96543_ - windowWidth) / 2;
        top = (f_96544_ - windowHeight) / 2;
        // The content area is inset 16 px at the sides, starts 34 px down below the title and
        // separator, and ends 16 px above the bottom.
        contentX = left + 16;
        contentY = top + 34;
        contentWidth = windowWidth - 32;
        contentHeight = windowHeight - 50;
        // Without textures, a plain 18×18 "x" button takes the same place.
        if (closeTextures != null) {
            m_142416_(BookIconButton.texture(
                    left + windowWidth - 28,
                    top + 8,
                    18,
                    closeTextures.normal(),
                    closeTextures.hovered(),
                    Component.m_237115_("book.gravitygun.window.close"),
                    button -> m_7379_()
            ));
        } else {
            m_142416_(Button.m_253074_(Component.m_237113_("x"), button -> m_7379_())
                    .m_252987_(left + windowWidth - 28, top + 8, 18, 18)
                    .m_253136_());
        }
        if (content instanceof WindowContent.Text text) {
            m_142416_(new TextArea(text));
        } else if (content instanceof WindowContent.Crafting recipe) {
            resolveRecipe(recipe);
            int previousWidth = 0;
            // A previous button appears only when this window was opened from another window.
            if (parent instanceof NativeContentWindow) {
                Component previous = Component.m_237115_("book.gravitygun.recipe.previous");
                previousWidth = Math.min(contentWidth / 3, f_96547_.m_92852_(previous) + 16);
                m_142416_(Button.m_253074_(previous, button -> previousRecipe())
                        .m_252987_(contentX, contentY + contentHeight - 20, previousWidth, 20)
                        .m_253136_());
            }
            if (!followingRecipes.isEmpty()) {
                Component label = followingRecipes.get(0).title().m_6881_().m_130946_(" →");
                // Takes the text width plus 16, but never more than the space left after the
                // previous button and an 8 px gap; it is placed against the right edge.
                int buttonWidth = Math.min(
                        contentWidth - previousWidth - (previousWidth > 0 ? 8 : 0),
                        f_96547_.m_92852_(label) + 16
                );
                m_142416_(Button.m_253074_(label, button -> {
                            f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_11713_, 1.0F, 0.7F));
                            // The new window gets this one as its parent, which is what lets its
                            // previous button come back here.
                            f_96541_.m_91152_(new NativeContentWindow(
                                    followingRecipes.get(0),
                                    this,
                                    closeTextures,
                                    diagramHint,
                                    followingRecipes.subList(1, followingRecipes.size())
                            ));
                        })
                        .m_252987_(contentX + contentWidth - buttonWidth, contentY + contentHeight - 20, buttonWidth, 20)
                        .m_253136_());
            }
        } else if (content instanceof WindowContent.Structures structures) {
            if (!structures.layers().isEmpty()) {
                Button stages = m_142416_(Button.m_253074_(Component.m_237115_("book.gravitygun.view.stages"), button -> {
                            showLayers = false;
                            m_232761_();
                        })
                        .m_252987_(contentX, contentY, 106, 20)
                        .m_253136_());
                Button layers = m_142416_(Button.m_253074_(Component.m_237115_("book.gravitygun.view.layers"), button -> {
                            showLayers = true;
                            m_232761_();
                        })
                        .m_252987_(contentX + 110, contentY, 86, 20)
                        .m_253136_());
                // The button for the view already showing is the one made inactive.
                stages.f_93623_ = showLayers;
                layers.f_93623_ = !showLayers;
            }
            // These height sums must stay the same as in drawStructures, or the captions drawn
            // there will not sit under these widgets.
            int controlsHeight = structures.layers().isEmpty() ? 0 : 26;
            int bodyHeight = f_96547_.m_92923_(structures.description(), contentWidth).size() * f_96547_.lineHeight;
            int footerHeight = Math.min(3, f_96547_.m_92923_(structures.footer(), contentWidth).size()) * f_96547_.lineHeight;
            // 28 px is kept for gaps and captions, with at least 32 px for diagrams. For example,
            // with contentHeight 230, controls 26, body 27 and footer 18, the height is
            // 230−26−27−18−28 = 131.
            int diagramHeight = Math.max(32, contentHeight - controlsHeight - bodyHeight - footerHeight - 28);
            List<WindowContent.Diagram> diagrams = diagrams(structures);
            // Each diagram gets an equal column, with 3 px held back as a gap.
            int diagramWidth = contentWidth / diagrams.size();
            for (int i = 0; i < diagrams.size(); i++) {
                // The last layer diagram makes room for the input/output conversion drawn above it
                boolean belowConversion = showLayers
                        && i == diagrams.size() - 1
                        && !structures.input().m_41619_();
                int diagramY = contentY + controlsHeight + bodyHeight + 4 + (belowConversion ? CONVERSION_RAISE * 7 : 0);
                // With diagramHeight 131 the moved diagram is 131−32 = 99 tall, and it is never
                // less than 24.
                int height = belowConversion ? Math.max(24, diagramHeight - CONVERSION_RAISE * 8) : diagramHeight;
                StructureDiagramWidget widget =
                        new StructureDiagramWidget(
                                contentX + i * diagramWidth,
                                diagramY,
                                diagramWidth - 3,
                                height,
                                diagrams.get(i),
                                structures.diagrams().stream().flatMap(d -> d.blocks().stream()).toList(),
                                diagramHint
                        );
                if (belowConversion) {
                    // The shorter, pushed-down diagram gets a fixed 1.55 model scale.
                    widget.setModelScale(1.55F);
                }
                m_142416_(widget);
            }
        }
    }

    /**
     * The layer list is used only when it is switched on and has entries; in every other case the
     * main diagrams are used.
     */
    private List<WindowContent.Diagram> diagrams(WindowContent.Structures structures) {
        return showLayers && !structures.layers().isEmpty()
                ? structures.layers()
                : structures.diagrams();
    }

    /**
     * Starts from the values stored in the content. When a level is loaded and its recipe manager
     * holds recipeId, the stored values are replaced by the live recipe. Other recipe types keep
     * the stored values.
     */
    private void resolveRecipe(WindowContent.Crafting recipe) {
        recipeIngredients = recipe.ingredients();
        recipeResult = recipe.result();
        recipeColumns = recipe.columns();
        recipeRows = recipe.rows();
        if (f_96541_.f_91073_ != null) {
            f_96541_.f_91073_.m_7465_().m_44043_(recipe.recipeId()).ifPresent(actual -> {
                if (actual instanceof ShapedRecipe shaped) {
                    recipeIngredients = List.copyOf(shaped.m_7527_());
                    recipeColumns = shaped.m_44220_();
                    recipeRows = shaped.m_44221_();
                    recipeResult = shaped.m_8043_(f_96541_.f_91073_.m_9598_()).m_41777_();
                } else if (actual instanceof ShapelessRecipe shapeless) {
                    // Shapeless ingredients are laid out in rows of three: 5 ingredients give 3
                    // columns and (5+2)/3 = 2 rows, and 0 give an empty grid.
                    recipeColumns = Math.min(3, shapeless.m_7527_().size());
                    recipeRows = (shapeless.m_7527_().size() + 2) / 3;
                    ArrayList<Ingredient> ingredients = new ArrayList<>(shapeless.m_7527_());
                    // The list is padded with empty ingredients up to columns × rows (6 in the
                    // example above), so every grid cell the drawing code reads has an entry.
                    while (ingredients.size() < recipeColumns * recipeRows) {
                        ingredients.add(Ingredient.f_43901_);
                    }
                    recipeIngredients = List.copyOf(ingredients);
                    recipeResult = shapeless.m_8043_(f_96541_.f_91073_.m_9598_()).m_41777_();
                }
            });
        }
    }

    @Override
    public void m_7379_() {
        // Plays a click and leaves the whole chain at once, not just this window.
        f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_11713_, 1.0F, 0.7F));
        f_96541_.m_91152_(closeTarget);
    }

    /**
     * Steps back one window, to the parent that opened this one.
     */
    private void previousRecipe() {
        f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_11713_, 1.0F, 0.7F));
        f_96541_.m_91152_(parent);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Painting order: background, a shadow offset by 4, three nested rectangles that form the
     * border, the title, a separator, the content-specific drawing, the widgets on top, and the
     * recipe tooltip last so it covers everything else.
     */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280509_(left + 4, top + 4, left + windowWidth + 4, top + windowHeight + 4, 0x88000000);
        graphics.m_280509_(left, top, left + windowWidth, top + windowHeight, 0xFF151515);
        graphics.m_280509_(left + 1, top + 1, left + windowWidth - 1, top + windowHeight - 1, 0xFF8B8B8B);
        graphics.m_280509_(left + 2, top + 2, left + windowWidth - 2, top + windowHeight - 2, 0xFF333333);
        // The title is cut to windowWidth−54 so it stops before the close button.
        graphics.m_280056_(f_96547_, f_96547_.m_92834_(f_96539_.getString(), windowWidth - 54), left + 14, top + 13, 0xFFFFFF, true);
        graphics.m_280509_(left + 12, top + 29, left + windowWidth - 12, top + 30, 0xFF555555);
        if (content instanceof WindowContent.Crafting recipe) {
            drawRecipe(graphics, recipe);
        } else if (content instanceof WindowContent.Structures structures) {
            drawStructures(graphics, structures);
        }
        for (var renderable : f_169369_) {
            renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
        if (content instanceof WindowContent.Crafting) {
            recipeTooltip(graphics, mouseX, mouseY);
        }
    }

    /**
     * Draws at most maxLines of the wrapped text and returns the height used; Integer.MAX_VALUE
     * means no limit.
     */
    private int paragraph(GuiGraphics graphics, Component text, int x, int y, int availableWidth, int maxLines) {
        List<FormattedCharSequence> lines = f_96547_.m_92923_(text, availableWidth);
        for (int i = 0; i < Math.min(maxLines, lines.size()); i++) {
            graphics.m_280649_(f_96547_, lines.get(i), x, y + i * f_96547_.lineHeight, 0xEEEEEE, true);
        }
        return Math.min(maxLines, lines.size()) * f_96547_.lineHeight;
    }

    private void drawStructures(GuiGraphics graphics, WindowContent.Structures structures) {
        int controlsHeight = structures.layers().isEmpty() ? 0 : 26;
        // Unlike m_7856_, the description is actually drawn here, but it gives the same height
        // because it has no line limit.
        int bodyHeight = paragraph(graphics, structures.description(), contentX, contentY + controlsHeight, contentWidth, Integer.MAX_VALUE);
        int footerHeight = Math.min(3, f_96547_.m_92923_(structures.footer(), contentWidth).size()) * f_96547_.lineHeight;
        int diagramHeight = Math.max(32, contentHeight - controlsHeight - bodyHeight - footerHeight - 28);
        List<WindowContent.Diagram> diagrams = diagrams(structures);
        int diagramWidth = contentWidth / diagrams.size();
        // The widgets start 4 px below the body; captions go 2 px below their bottom edge.
        int captionY = contentY + controlsHeight + bodyHeight + 6 + diagramHeight;
        if (showLayers && !structures.input().m_41619_()) {
            // Centred over the last column, 3 px below the body top (7 − CONVERSION_RAISE), which
            // is inside the 28 px gap the moved diagram leaves.
            drawConversion(
                    graphics,
                    structures,
                    contentX + (diagrams.size() - 1) * diagramWidth + diagramWidth / 2,
                    contentY + controlsHeight + bodyHeight + 7 - CONVERSION_RAISE,
                    diagramWidth - 12
            );
        }
        for (int i = 0; i < diagrams.size(); i++) {
            paragraph(graphics, diagrams.get(i).caption(), contentX + i * diagramWidth, captionY, diagramWidth - 3, 2);
        }
        // The footer is aligned to the bottom of the content area and uses the same 3-line limit
        // as the height worked out above.
        paragraph(graphics, structures.footer(), contentX, contentY + contentHeight - footerHeight, contentWidth, 3);
    }

    /**
     * The description is limited to 3 lines. A 176×82 panel is centred horizontally; vertically it
     * is centred in what is left after keeping 24 px for the bottom buttons, at least 4 px below
     * the text. With contentHeight 230 and body 27, the offset is (230−27−82−24)/2 = 48.
     */
    private void drawRecipe(GuiGraphics graphics, WindowContent.Crafting recipe) {
        int bodyHeight = paragraph(graphics, recipe.description(), contentX, contentY, contentWidth, 3);
        int panelX = left + (windowWidth - 176) / 2;
        int panelY = contentY + bodyHeight + Math.max(4, (contentHeight - bodyHeight - 82 - 24) / 2);
        graphics.m_280509_(panelX, panelY, panelX + 176, panelY + 82, 0xFF000000);
        graphics.m_280509_(panelX + 1, panelY + 1, panelX + 175, panelY + 81, 0xFFFFFFFF);
        graphics.m_280509_(panelX + 2, panelY + 2, panelX + 174, panelY + 80, 0xFFC6C6C6);
        graphics.m_280509_(panelX + 3, panelY + 79, panelX + 175, panelY + 81, 0xFF555555);
        graphics.m_280509_(panelX + 174, panelY + 3, panelX + 175, panelY + 80, 0xFF555555);
        gridX = panelX + 30;
        gridY = panelY + 17;
        // All nine slots are drawn even when the recipe uses a smaller grid.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                slot(graphics, gridX + col * 18, gridY + row * 18, 16);
            }
        }
        // The result slot is 24 px, so the 16 px result at +128,+39 sits 4 px in from each side.
        slot(graphics, panelX + 124, panelY + 35, 24);
        arrow(graphics, panelX + 92, panelY + 43, 0xFF888888, 0xFF888888, 20);
        for (int row = 0; row < recipeRows; row++) {
            for (int col = 0; col < recipeColumns; col++) {
                // Items are read row by row using recipeColumns as the stride, so the ingredient
                // list must hold at least rows × columns entries.
                ItemStack stack = ingredient(row * recipeColumns + col);
                graphics.m_280480_(stack, gridX + col * 18, gridY + row * 18);
                graphics.m_280370_(f_96547_, stack, gridX + col * 18, gridY + row * 18);
            }
        }
        graphics.m_280480_(recipeResult, panelX + 128, panelY + 39);
        graphics.m_280370_(f_96547_, recipeResult, panelX + 128, panelY + 39);
    }

    /**
     * The white rectangle shows only along the right and bottom edges, because the dark one covers
     * it except for the last pixel there, and the grey fill covers the inside.
     */
    private void slot(GuiGraphics graphics, int x, int y, int size) {
        graphics.m_280509_(x - 1, y - 1, x + size + 1, y + size + 1, 0xFFFFFFFF);
        graphics.m_280509_(x - 1, y - 1, x + size, y + size, 0xFF373737);
        graphics.m_280509_(x, y, x + size, y + size, 0xFF8B8B8B);
    }

    /**
     * The shaft is length−7 long and 4 px tall, split into two colours. Each head row from −6 to 6
     * ends at length−|row|, which makes a point on the centre row. For length 20, the shaft is 13
     * and the point reaches x+20.
     */
    private void arrow(GuiGraphics graphics, int x, int y, int first, int second, int length) {
        int shaft = length - 7;
        graphics.m_280509_(x, y - 2, x + shaft / 2, y + 2, first);
        graphics.m_280509_(x + shaft / 2, y - 2, x + shaft, y + 2, second);
        for (int row = -6; row <= 6; row++) {
            graphics.m_280509_(x + shaft, y + row, x + length - Math.abs(row), y + row + 1, second);
        }
    }

    private void drawConversion(
            GuiGraphics graphics,
            WindowContent.Structures structures,
            int centerX,
            int y,
            int availableWidth
    ) {
        // The layout is 104 units wide, and it is only ever scaled down when availableWidth is
        // smaller than that.
        float scale = Math.min(1.0F, availableWidth / 104.0F);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(centerX, y, 0.0F);
        graphics.m_280168_().m_85841_(scale, scale, scale);
        graphics.m_280168_().m_85836_();
        // Items at 1.5 scale are 24 units. The input covers −52 to −28, and the output at 53 × 1.5
        // covers 27.5 to 51.5, so the 36-long arrow from −18 fits between them.
        graphics.m_280168_().m_252880_(-52.0F, 0.0F, 0.0F);
        graphics.m_280168_().m_85841_(1.5F, 1.5F, 1.5F);
        graphics.m_280480_(structures.input(), 0, 0);
        graphics.m_280480_(structures.output(), 53, 0);
        graphics.m_280168_().m_85849_();
        // Drawn after the inner pop, so it uses the outer scale only; it blends orange into cyan.
        arrow(graphics, -18, 12, 0xFFFF8800, 0xFF55FFFF, 36);
        graphics.m_280168_().m_85849_();
    }

    private ItemStack ingredient(int index) {
        ItemStack[] items = recipeIngredients.get(index).m_43908_();
        // An ingredient with no alternatives shows as an empty stack.
        if (items.length == 0) {
            return ItemStack.f_41583_;
        }
        // Cycle through the ingredient's alternatives over game time
        long time = f_96541_.f_91073_ == null ? 0L : f_96541_.f_91073_.m_46467_();
        // Switches every 30 counts; with no level, the time stays 0 and the first alternative is
        // always shown.
        return items[(int) ((time / 30L) % items.length)];
    }

    private void recipeTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        for (int row = 0; row < recipeRows; row++) {
            for (int col = 0; col < recipeColumns; col++) {
                int x = gridX + col * 18;
                int y = gridY + row * 18;
                ItemStack stack = ingredient(row * recipeColumns + col);
                // The hit boxes match the 16 px cells drawRecipe used, and empty stacks get no
                // tooltip.
                if (!stack.m_41619_() && mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
                    graphics.m_280153_(f_96547_, stack, mouseX, mouseY);
                }
            }
        }
        // gridX+98 and gridY+22 are panelX+128 and panelY+39, the spot where the result is drawn.
        int x = gridX + 98;
        int y = gridY + 22;
        if (!recipeResult.m_41619_() && mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
            graphics.m_280153_(f_96547_, recipeResult, mouseX, mouseY);
        }
    }

    /**
     * Shows the text entry's paragraphs as one scrolling list of wrapped lines.
     */
    private final class TextArea extends AbstractScrollWidget {
        private final List<FormattedCharSequence> lines = new ArrayList<>();

        private TextArea(WindowContent.Text text) {
            super(contentX, contentY, contentWidth, contentHeight, text.title());
            for (Component paragraph : text.paragraphs()) {
                // An empty line is placed between paragraphs, but not before the first.
                if (!lines.isEmpty()) {
                    lines.add(FormattedCharSequence.f_13691_);
                }
                // Wrapped 16 px narrower than the widget, which leaves room for the m_239244_
                // offset used when drawing.
                lines.addAll(f_96547_.m_92923_(paragraph, contentWidth - 16));
            }
        }

        @Override
        protected int m_239019_() {
            // The total content height is the line count times the font line height.
            return lines.size() * f_96547_.lineHeight;
        }

        @Override
        protected double m_239725_() {
            return f_96547_.lineHeight * 2.0;
        }

        @Override
        protected void m_240048_(GuiGraphics graphics) {}

        @Override
        protected void m_239197_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            for (int i = 0; i < lines.size(); i++) {
                // Every line is drawn at its full-list position, offset by m_239244_ from the
                // widget's corner.
                graphics.m_280649_(
                        f_96547_,
                        lines.get(i),
                        m_252754_() + m_239244_(),
                        m_252907_() + m_239244_() + i * f_96547_.lineHeight,
                        0xEEEEEE,
                        true
                );
            }
        }

        @Override
        protected void m_168797_(NarrationElementOutput output) {
            output.m_169146_(NarratedElementType.TITLE, m_6035_());
        }
    }
}
