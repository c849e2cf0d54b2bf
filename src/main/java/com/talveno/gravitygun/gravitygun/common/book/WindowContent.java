/*
 * Immutable data for gravity book windows: three page kinds sharing a title, plus block and
 * diagram records used by structure pages. Compact constructors copy lists and item stacks, so
 * later changes to a caller's objects do not alter a page. They also reject malformed grids and
 * diagram counts when the page is built.
 */
package com.talveno.gravitygun.gravitygun.common.book;

import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Sealed to the three page kinds, so a switch over them can be exhaustive.
 */
public sealed interface WindowContent
        permits WindowContent.Text, WindowContent.Crafting, WindowContent.Structures {

    Component title();

    record Text(Component title, List<Component> paragraphs) implements WindowContent {
        public Text {
            // List.copyOf also throws on a null list or a null paragraph.
            paragraphs = List.copyOf(paragraphs);
        }
    }

    record Crafting(
            Component title,
            Component description,
            ResourceLocation recipeId,
            int columns,
            int rows,
            List<Ingredient> ingredients,
            ItemStack result
    ) implements WindowContent {
        public Crafting {
            ingredients = List.copyOf(ingredients);
            // The result stack is copied so the caller's stack can change without affecting the
            // page.
            result = result.m_41777_();
            // The grid must be 1 to 3 on each side and filled exactly: 2 columns by 1 row needs 2
            // ingredients, 3 by 3 needs 9, and 4 columns is rejected.
            if (columns < 1 || columns > 3 || rows < 1 || rows > 3 || ingredients.size() != columns * rows) {
                throw new IllegalArgumentException("Crafting windows need a complete grid of at most 3 x 3");
            }
        }
    }

    record Block(BlockPos position, BlockState state) {
        public Block {
            // Stored as an immutable position so a mutable BlockPos passed in cannot shift later.
            position = Objects.requireNonNull(position).m_7949_();
            Objects.requireNonNull(state);
        }
    }

    record Diagram(Component caption, List<Block> blocks) {
        public Diagram {
            blocks = List.copyOf(blocks);
            if (blocks.isEmpty()) {
                throw new IllegalArgumentException("Empty structure diagram");
            }
        }
    }

    record Structures(
            Component title,
            Component description,
            List<Diagram> diagrams,
            List<Diagram> layers,
            Component footer,
            ItemStack input,
            ItemStack output
    ) implements WindowContent {
        public Structures {
            diagrams = List.copyOf(diagrams);
            layers = List.copyOf(layers);
            input = input.m_41777_();
            output = output.m_41777_();
            // At least one and at most three diagrams are required; layers may be empty but hold
            // no more than three.
            if (diagrams.isEmpty() || diagrams.size() > 3 || layers.size() > 3) {
                throw new IllegalArgumentException("One to three diagrams and up to three layers per window");
            }
        }
    }
}
