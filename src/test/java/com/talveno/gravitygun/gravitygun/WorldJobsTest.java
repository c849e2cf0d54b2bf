/*
 * World-level tests covering the charged grab of block groups, carrying a chest with its contents,
 * the three ways a gun becomes supercharged (lightning, the pyramid ritual, a fizzler field),
 * crafting and JEI recipes, and a zombie using a gun. Each test runs in a new world. Results are
 * read back as registry ids or from the text Host prints.
 */
package com.talveno.gravitygun.gravitygun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talveno.gravitygun.gravitygun.common.EnergyPyramid;
import com.talveno.gravitygun.gravitygun.compat.jei.GravityGunJeiPlugin;
import com.talveno.gravitygun.gravitygun.entity.EntityLiftedBlock;
import com.talveno.gravitygun.gravitygun.handler.HeldObjectTracker;
import com.talveno.gravitygun.gravitygun.registry.ModItems;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

import org.junit.jupiter.api.Test;

import standin.Host;

class WorldJobsTest extends HostTest {
    @Test
    void chargedGrabLiftsAGrowingGroupOrFailsWhenTooHeavy() {
        // Holding attack for 60 ticks at pitch 45 grows a floor group, and releasing it grabs the
        // group.
        run("give supercharged_gravity_gun", "look 0 45", "press attack", "tick 60", "release attack", "tick");
        EntityLiftedBlock group = assertInstanceOf(EntityLiftedBlock.class, held());
        assertTrue(group.getCarriedBlocks().size() > 1, "a group: " + group.getCarriedBlocks().size());
        // The floor block at 0 63 1 is among the blocks taken.
        assertEquals("minecraft:air", block(0, 63, 1));
        // Turning to yaw 90 and using again sets the group down. Sixty ticks later it must be on
        // the ground.
        run("look 90 0", "tick 10", "click use", "tick 60");
        // A floor group rests on its lowest block and is placed whole.
        assertEquals(group.getCarriedBlocks().size(), run("show").lines().filter(l -> l.matches("block .* 6[45] .*stone")).count());
        // A 290-tick charge elsewhere grows past what the gun can lift, so release grabs nothing
        // and plays the too-heavy sound.
        run("tp 10.5 64 10.5 0 60", "press attack", "tick 290", "release attack", "tick");
        assertNull(held());
        assertTrue(run("show").contains("sound gravitygun:physcannon_tooheavy"));
    }

    @Test
    void aLiftedChestLandsAndKeepsItsContents() {
        run("setblock 0 64 2 chest");
        ((ChestBlockEntity) Host.serverLevel().getBlockEntity(new BlockPos(0, 64, 2))).setItem(4, new ItemStack(Items.DIAMOND));
        run("give supercharged_gravity_gun", "look 0 35", "click use", "tick 3");
        assertInstanceOf(EntityLiftedBlock.class, held());
        assertEquals("minecraft:air", block(0, 64, 2));
        // The client copy, looked up by the same id, must carry the chest's block entity data,
        // with minecraft:chest under id.
        EntityLiftedBlock copy = (EntityLiftedBlock) Host.clientLevel().getEntity(held().getId());
        assertEquals("minecraft:chest", copy.getCarriedBlocks().get(0).data().getString("id"), "spawn data reaches the client");
        run("look 90 0", "click use", "tick 40");
        ChestBlockEntity chest = null;
        // The landing spot after the turn is not fixed, so the search keeps the last chest found
        // in this box. If none is found, the check below throws a NullPointerException.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-6, 64, -4), new BlockPos(6, 66, 6))) {
            if (Host.serverLevel().getBlockEntity(p) instanceof ChestBlockEntity found) chest = found;
        }
        assertTrue(chest.getItem(4).is(Items.DIAMOND));
    }

    @Test
    void lightningSuperchargesEveryGunKeepingItsColour() {
        // The red gun goes to slot 0 and the plain gun to slot 3 after switching slots. One
        // lightning strike converts both, each into its own colour's supercharged form.
        run("give red_gravity_gun", "slot 3", "give gravity_gun", "slot 0", "lightning");
        assertEquals("gravitygun:red_supercharged_gravity_gun", hand(InteractionHand.MAIN_HAND));
        assertEquals(ModItems.GRAVITY_GUN_SUPERCHARGED.get(), Host.serverPlayer().getInventory().getItem(3).getItem());
    }

    @Test
    void thePyramidRitualSuperchargesTheGunAndIsUsedUp() {
        BlockPos base = new BlockPos(0, 64, 4);
        // The first pass leaves out the part at offset 1 0 1, so the ritual must fail and both the
        // gun and the diamond block at the base stay. The second pass builds every part.
        for (boolean complete : new boolean[] { false, true }) {
            Host.newWorld();
            for (EnergyPyramid.Part part : EnergyPyramid.parts()) {
                if (complete || !part.position().equals(new BlockPos(1, 0, 1))) {
                    Host.serverLevel().setBlock(base.offset(part.position()), part.state(), 3);
                }
            }
            run("give blue_gravity_gun", "tp 0.5 66 2.5 0 40", "click use");
            assertEquals(complete ? "gravitygun:blue_supercharged_gravity_gun" : "gravitygun:blue_gravity_gun",
                    hand(InteractionHand.MAIN_HAND));
            assertEquals(complete ? "minecraft:air" : "minecraft:diamond_block", block(0, 64, 4));
        }
        // After the complete run every pyramid part is air, so the ritual uses up the whole
        // structure.
        for (EnergyPyramid.Part part : EnergyPyramid.parts()) {
            BlockPos p = base.offset(part.position());
            assertEquals("minecraft:air", block(p.getX(), p.getY(), p.getZ()));
        }
    }

    @Test
    void aGunCrossingAFizzlerIsSuperchargedAndNeverFizzled() {
        // Walking into the field supercharges the gun in hand.
        run("setblock 0 64 3 portalgunrevival:fizzler_field", "give gravity_gun", "tp 0.5 64 3.5", "tick");
        assertEquals("gravitygun:supercharged_gravity_gun", hand(InteractionHand.MAIN_HAND));
        // Of two dropped stacks in the field, the diamond is removed, while the green gun survives
        // and becomes its supercharged form.
        ItemEntity gun = new ItemEntity(Host.serverLevel(), 0.5, 64, 3.5, new ItemStack(ModItems.GRAVITY_GUN_GREEN.get()));
        ItemEntity diamond = new ItemEntity(Host.serverLevel(), 0.5, 64, 3.5, new ItemStack(Items.DIAMOND));
        Host.serverLevel().addFreshEntity(gun);
        Host.serverLevel().addFreshEntity(diamond);
        run("tick");
        assertTrue(diamond.isRemoved());
        assertEquals(ModItems.GREEN_SUPERCHARGED_GRAVITY_GUN.get(), gun.getItem().getItem());
        assertTrue(!gun.isRemoved());
    }

    @Test
    void craftsTheGunsAndTheBook() {
        // craft takes nine grid slots in row order, with - for an empty slot, and prints the
        // result id first.
        assertTrue(run("craft diamond ender_pearl iron_ingot ender_pearl glowstone ender_pearl iron_ingot ender_pearl obsidian")
                .startsWith("gravitygun:gravity_gun\n"));
        assertTrue(run("craft gravity_gun nether_star - - - - - - -").startsWith("gravitygun:supercharged_gravity_gun\n"));
        // The book recipe hands the gun back: the remaining line shows it in the first slot.
        assertEquals("gravitygun:gravity_book\nremaining: gravitygun:gravity_gun - - - - - - - -\n",
                run("craft gravity_gun book - - - - - - -"));
        // The nether-star version of the gun recipe gives nothing until ServerRules.CHARGED_RECIPE
        // is on. Two books also give nothing.
        String original = "craft diamond ender_pearl iron_ingot ender_pearl nether_star ender_pearl iron_ingot ender_pearl obsidian";
        assertEquals("nothing\n", run(original));
        assertEquals("nothing\n", run("craft gravity_gun book book - - - - - -"));
        // The flag is turned back off in finally so later crafting tests see the default rule.
        com.talveno.gravitygun.gravitygun.registry.ServerRules.CHARGED_RECIPE.set(true);
        try {
            assertTrue(run(original).startsWith("gravitygun:supercharged_gravity_gun\n"));
        } finally {
            com.talveno.gravitygun.gravitygun.registry.ServerRules.CHARGED_RECIPE.set(false);
        }
    }

    @Test
    void jeiShowsTheBookAndPaintRecipes() throws Exception {
        String jei = run("jei");
        assertTrue(jei.contains("gravitygun:gravity_book"));
        // split gives one more piece than the number of matches, so 13 pieces means 12
        // paintbrush_jei entries.
        assertEquals(12, jei.split("paintbrush_jei").length - 1, jei);
        List<CraftingRecipe> recipes = new ArrayList<>();
        Method add = GravityGunJeiPlugin.class.getDeclaredMethod("addPaintbrushRecipe", List.class, String.class, ItemStack.class, boolean.class);
        add.setAccessible(true);
        // A null receiver calls the private static method. An empty brush stack must add no
        // recipe.
        add.invoke(null, recipes, "black", ItemStack.EMPTY, false);
        assertTrue(recipes.isEmpty(), "no recipe without its brush");
    }

    @Test
    void aZombieWithAGunGrabsPuntsAndThrows() {
        // The trailing gravity_gun word equips the zombie with the gun.
        Zombie zombie = (Zombie) summon("zombie 0.5 64 0.5 gravity_gun");
        // The player moves away, and the stones and the pig give the zombie things to grab or
        // punt.
        run("tp 8.5 64 8.5", "setblock 0 65 2 stone", "setblock 0 64 2 stone", "setblock 0 64 3 stone", "summon pig 0.5 64 1.5");
        boolean held = false;
        StringBuilder log = new StringBuilder();
        // Runs for up to 3000 ticks and stops early once the zombie has held something and a
        // PacketThrowEffect has been logged. held uses |= so an earlier grab still counts after
        // the zombie lets go.
        for (int t = 0; t < 3000 && !(held && log.indexOf("PacketThrowEffect") >= 0); t++) {
            log.append(run("tick", "show"));
            held |= HeldObjectTracker.isHolding(zombie.getUUID());
        }
        assertTrue(held, "the zombie grabbed something");
        assertTrue(log.indexOf("PacketThrowEffect") >= 0, "and punted or threw");
    }
}
