/*
 * Builds the gravity book's pages as WindowContent values. There is a 3×3 crafting page for the
 * gravity gun, a ritual page with EnergyPyramid stage and layer diagrams, and a text page, plus
 * separate crafting windows for the supercharged gun and the book. Each call creates new objects.
 * The record constructors check grid sizes and diagram counts, so edits to ingredient or diagram
 * lists must stay within those limits or construction throws.
 */
package com.talveno.gravitygun.gravitygun.common.book;

import com.talveno.gravitygun.gravitygun.common.EnergyPyramid;
import com.talveno.gravitygun.gravitygun.recipe.GravityBookRecipe;
import com.talveno.gravitygun.gravitygun.registry.ModItems;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapelessRecipe;

public final class GravityBookContents {

    private GravityBookContents() {
    }

    private static Component text(String key) {
        // All book text is a translation key under this prefix, e.g. "recipe.title" becomes
        // "book.gravitygun.recipe.title".
        return Component.m_237115_("book.gravitygun." + key);
    }

    /**
     * Turns pyramid parts into display blocks; Diagram rejects an empty list, so each stage or
     * layer used must yield at least one part.
     */
    private static WindowContent.Diagram diagram(String key, List<EnergyPyramid.Part> parts) {
        return new WindowContent.Diagram(
                text(key),
                parts.stream().map(part -> new WindowContent.Block(part.position(), part.state())).toList()
        );
    }

    /**
     * Pages appear in list order: gun recipe, ritual, then text.
     */
    public static List<WindowContent> windows() {
        // The nine gun ingredients fill the 3×3 grid row by row; a different count throws in the
        // Crafting constructor.
        return List.of(
                new WindowContent.Crafting(
                        text("recipe.title"),
                        text("recipe.body"),
                        new ResourceLocation("gravitygun", "gravity_gun"),
                        3,
                        3,
                        List.of(
                                Ingredient.m_43929_(Items.f_42415_),
                                Ingredient.m_43929_(Items.f_42584_),
                                Ingredient.m_43929_(Items.f_42416_),
                                Ingredient.m_43929_(Items.f_42584_),
                                Ingredient.m_43929_(Items.f_42054_),
                                Ingredient.m_43929_(Items.f_42584_),
                                Ingredient.m_43929_(Items.f_42416_),
                                Ingredient.m_43929_(Items.f_42584_),
                                Ingredient.m_43929_(Items.f_41999_)
                        ),
                        new ItemStack(ModItems.GRAVITY_GUN.get())
                ),
                new WindowContent.Structures(
                        text("ritual.title"),
                        text("ritual.body"),
                        List.of(
                                diagram("stage.diamond", EnergyPyramid.stage(1)),
                                diagram("stage.redstone", EnergyPyramid.stage(2)),
                                diagram("stage.copper", EnergyPyramid.stage(3))
                        ),
                        List.of(
                                diagram("layer.bottom", EnergyPyramid.layer(0)),
                                diagram("layer.middle", EnergyPyramid.layer(1)),
                                diagram("layer.top", EnergyPyramid.layer(2))
                        ),
                        text("ritual.materials"),
                        new ItemStack(ModItems.GRAVITY_GUN.get()),
                        new ItemStack(ModItems.GRAVITY_GUN_SUPERCHARGED.get())
                ),
                new WindowContent.Text(
                        text("origin.title"),
                        List.of(
                                text("origin.body"),
                                text("mod.body"),
                                text("mod.credits")
                        )
                )
        );
    }

    /**
     * A 2×1 grid with the gravity gun first, then the second ingredient.
     */
    public static WindowContent.Crafting superchargedRecipe() {
        return new WindowContent.Crafting(
                text("recipe.supercharged.title"),
                text("recipe.supercharged.body"),
                new ResourceLocation("gravitygun", "supercharged_gravity_gun"),
                2,
                1,
                List.of(
                        Ingredient.m_43929_(ModItems.GRAVITY_GUN.get()),
                        Ingredient.m_43929_(Items.f_42686_)
                ),
                new ItemStack(ModItems.GRAVITY_GUN_SUPERCHARGED.get())
        );
    }

    public static WindowContent.Crafting gravityBookRecipe() {
        // The id and ingredients come from GravityBookRecipe's display recipe; since the grid is
        // fixed at 2×1, that recipe must have exactly two ingredients or Crafting throws.
        ShapelessRecipe recipe = GravityBookRecipe.displayRecipe();
        return new WindowContent.Crafting(
                text("recipe.book.title"),
                text("recipe.book.body"),
                recipe.m_6423_(),
                2,
                1,
                recipe.m_7527_(),
                new ItemStack(ModItems.GRAVITY_BOOK.get())
        );
    }
}
