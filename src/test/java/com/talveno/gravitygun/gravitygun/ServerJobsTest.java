/*
 * Server-side gameplay tests run through Host commands: grabbing and dropping, throwing and
 * landing a block, creeper detonation, punting and dry fire, the supercharged double click,
 * pulling, and hold distance. Each test starts in the new world HostTest provides. The player
 * looks at yaw 0, toward +z, so z positions and z speeds show how far and which way things moved.
 */
package com.talveno.gravitygun.gravitygun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talveno.gravitygun.gravitygun.entity.EntityLiftedBlock;
import com.talveno.gravitygun.gravitygun.registry.Config;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Pig;

import org.junit.jupiter.api.Test;

import standin.Host;

class ServerJobsTest extends HostTest {
    @Test
    void grabsAndDropsAPigAndABlock() {
        // With the pig at z 3.5 and the view 20 degrees down, use grabs it. Five ticks let the
        // held pig settle in front.
        run("give gravity_gun", "summon pig 0.5 64 3.5", "look 0 20", "click use", "tick 5");
        Entity pig = held();
        assertInstanceOf(Pig.class, pig);
        assertTrue(pig.getZ() > 1.5 && pig.getZ() < 5, "held in front: " + pig.position());
        // A second use while holding drops the pig.
        run("click use", "tick");
        assertNull(held());
        // tp also sets the view to yaw 0 and pitch 35, so the grab meets the stone at 10 64 2. It
        // becomes a lifted block and leaves air behind.
        run("tp 10.5 64 0.5 0 35", "setblock 10 64 2 stone", "click use", "tick");
        assertInstanceOf(EntityLiftedBlock.class, held());
        assertEquals("minecraft:air", block(10, 64, 2));
    }

    @Test
    void throwsWhatIsHeldAndPlacesTheBlockWhereItLands() {
        run("give gravity_gun", "setblock 0 64 2 stone", "look 0 35", "click use", "tick 3");
        assertInstanceOf(EntityLiftedBlock.class, held());
        // Raising the view to pitch 10 before attack throws the block forward and releases it at
        // once.
        run("look 0 10", "click attack");
        assertNull(held());
        assertTrue(run("tick 60", "show").contains("log sound gravitygun:physcannon_launch"));
        assertTrue(Host.serverLevel().getAllEntities().stream().noneMatch(e -> e instanceof EntityLiftedBlock));
        int placed = 0;
        // Keeps the furthest z in 3..23 where y 64 is stone. Anything beyond 3 means the block
        // travelled before it was placed.
        for (int z = 3; z < 24; z++) if (block(0, 64, z).equals("minecraft:stone")) placed = z;
        assertTrue(placed > 3, "the thrown stone lands further on");
    }

    @Test
    void aThrownCreeperExplodesWhereItHitsWhileDetonationIsOn() {
        // Runs the same throw with detonation off and then on, each in a new world. The stone wall
        // at z 8 is where the creeper hits, and both the reported explosion at 0 64 6 and the
        // creeper's removal must follow the flag.
        for (boolean detonation : new boolean[] { false, true }) {
            Host.newWorld();
            Config.CREEPER_DETONATION.set(detonation);
            Entity creeper = summon("creeper 0.5 64 2.5");
            String out = run("give gravity_gun", "setblock 0 64 8 stone", "setblock 0 65 8 stone", "look 0 20", "click use",
                    "tick 3", "look 0 0", "click attack", "tick 10", "show");
            assertEquals(detonation, out.contains("explosion at 0 64 6"), out);
            assertEquals(detonation, creeper.isRemoved());
        }
    }

    @Test
    void puntsLivingThingsAndProjectilesAndDryFiresAtNothing() {
        run("give gravity_gun");
        Entity zombie = summon("zombie 0.5 64 2.5");
        run("click attack");
        // An attack with nothing held punts the zombie along +z faster than 0.5.
        assertTrue(zombie.getDeltaMovement().z > 0.5, "pushed away: " + zombie.getDeltaMovement());
        Entity fireball = summon("fireball 0.5 65 3");
        run("click attack");
        assertTrue(fireball.getDeltaMovement().z > 0.5);
        run("tick 20", "show");
        // After twenty ticks the attack hits nothing and plays the dry-fire sound. An immediate
        // second one plays none, per the ten-tick gap in the message.
        assertTrue(run("click attack", "show").contains("sound gravitygun:physcannon_dryfire"));
        assertFalse(run("click attack", "show").contains("physcannon_dryfire"), "ten ticks between dry fires");
    }

    @Test
    void superchargedDoubleClickBoostsTheLastThrow() {
        Entity pig = summon("pig 0.5 64 3.5");
        run("tick 10", "give supercharged_gravity_gun", "look 0 20", "click use", "tick 3", "look 0 0", "click attack");
        // Records the pig's z speed right after the throw. A second attack straight after must
        // raise it.
        double thrown = pig.getDeltaMovement().z;
        run("click attack");
        assertTrue(pig.getDeltaMovement().z > thrown, thrown + " -> " + pig.getDeltaMovement().z);
    }

    @Test
    void pullsAnEntityAndADistantBlock() {
        Entity pig = summon("pig 0.5 64 10.5");
        // Holding pull for five ticks draws the pig from z 10.5 to below 9.
        run("give supercharged_gravity_gun", "look 0 8", "press pull", "tick 5", "release pull");
        assertTrue(pig.getZ() < 9, "pig drawn nearer");
        // From x 20.5 looking level, pulling the stone at 20 65 16 detaches it into a lifted block
        // whose negative z speed carries it back toward the player.
        run("tp 20.5 64 0.5 0 0", "setblock 20 65 16 stone", "tick 5", "press pull", "tick 3", "release pull");
        assertEquals("minecraft:air", block(20, 65, 16));
        assertTrue(Host.serverLevel().getAllEntities().stream().anyMatch(e -> e instanceof EntityLiftedBlock b
                && b.getDeltaMovement().z < 0), "the lifted block flies toward the player");
    }

    @Test
    void sneakAndWheelChangeTheHoldDistance() {
        run("give gravity_gun", "summon pig 0.5 64 3.5", "look 0 20", "click use", "tick 3");
        double before = held().getZ();
        // Four wheel steps while sneaking push the hold point out by more than 0.3, and the hotbar
        // stays on slot 0.
        run("press sneak", "scroll 1", "scroll 1", "scroll 1", "scroll 1", "tick 3", "release sneak");
        assertEquals(0, Host.serverPlayer().getInventory().selected, "the hotbar does not scroll");
        assertTrue(held().getZ() > before + 0.3, before + " -> " + held().getZ());
    }
}
