/*
 * Server-rule tests covering capability and weight limits, all-or-nothing group pickup and
 * placement, ending a charge, the pull cooldown, and checks on server config changes. The class
 * subscribes its static handlers to the Forge bus when it loads. The static refused field then
 * lets a test veto block events at one position, or every BlockEntityEvent.Place when it is set to
 * BlockPos.ZERO. After each test the veto is cleared and three capability settings are reset
 * through the same applyChanges path the tests use.
 */
package com.talveno.gravitygun.gravitygun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talveno.gravitygun.gravitygun.api.BlockEntityEvent;
import com.talveno.gravitygun.gravitygun.common.BlockGroupPickup;
import com.talveno.gravitygun.gravitygun.common.BlockGroupPlacement;
import com.talveno.gravitygun.gravitygun.entity.EntityLiftedBlock;
import com.talveno.gravitygun.gravitygun.handler.ChargedGrabHandler;
import com.talveno.gravitygun.gravitygun.handler.ServerConfigAccess;
import com.talveno.gravitygun.gravitygun.item.GravityGunItem;
import com.talveno.gravitygun.gravitygun.registry.Config;
import com.talveno.gravitygun.gravitygun.registry.ModItems;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class RulesTest extends HostTest {
    /**
     * Shared by both handlers. While it is null, neither handler cancels anything, since no event
     * position equals null.
     */
    private static BlockPos refused;

    @SubscribeEvent
    public static void refuse(BlockEvent event) {
        // Cancels any BlockEvent, breaking or placing, at exactly the refused position.
        if (event.getPos().equals(refused)) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void refusePlacing(BlockEntityEvent.Place event) {
        // This is a reference comparison: only the BlockPos.ZERO constant itself triggers the
        // veto, and a new BlockPos(0, 0, 0) would not.
        if (refused == BlockPos.ZERO) event.setCanceled(true);
    }

    static {
        // Registering the class, not an instance, subscribes its static handlers once, when the
        // class is first initialised and before any test runs.
        MinecraftForge.EVENT_BUS.register(RulesTest.class);
    }

    @AfterEach
    void defaults() {
        refused = null;
        // An empty string means success. This puts pushEntity 0, weight 150 and group size 128
        // back after whatever a test changed.
        assertEquals("", ServerConfigAccess.applyChanges(Host.serverPlayer(), "{\"originalCapabilities.pushEntity\":0,"
                + "\"originalCapabilities.entityGrabMaxWeight\":150,\"originalCapabilities.maxGroupBlocks\":128}"));
    }

    static String change(String json) {
        // Uses the real server player, so the permission check passes. The tests below see "" on
        // success and "invalid" or "permission" otherwise.
        return ServerConfigAccess.applyChanges(Host.serverPlayer(), json);
    }

    @Test
    void capabilitiesAndWeightDecideWhatAGunMayTouch() {
        // Per the checks below, pushEntity 2 turns off pushing entities, and weight 80 caps the
        // plain gun at 0.8. A pig at 0.9 is refused, while the supercharged gun's doubled 1.6
        // lifts it.
        assertEquals("", change("{\"originalCapabilities.pushEntity\":2,\"originalCapabilities.entityGrabMaxWeight\":80}"));
        Entity zombie = summon("zombie 0.5 64 2.5");
        run("give gravity_gun", "click attack");
        assertEquals(0, zombie.getDeltaMovement().z, 1e-9, "pushing entities is disabled");
        Entity pig = summon("pig 0.5 64 2.5");
        run("look 0 25", "click use");
        assertNull(held(), "a pig weighs 0.9, over 0.8");
        run("give supercharged_gravity_gun", "click use");
        assertEquals(pig, held(), "the supercharged gun lifts twice the weight");
        // A new world removes the pig and whatever the gun holds before the boss check.
        Host.newWorld();
        Entity wither = summon("wither 0.5 64 2.5");
        run("give supercharged_gravity_gun", "look 0 10", "click use");
        assertNotEquals(wither, held(), "bosses are off by default");
    }

    @Test
    void aPickupIsCancelledWholeByTheLimitsOrARefusedBreak() {
        GravityGunItem gun = (GravityGunItem) ModItems.GRAVITY_GUN.get();
        List<BlockPos> four = List.of(new BlockPos(0, 63, 2), new BlockPos(1, 63, 2), new BlockPos(2, 63, 2), new BlockPos(3, 63, 2));
        // Four stone blocks at y 63 are over the plain gun's limit, so pickup returns null.
        assertNull(BlockGroupPickup.pickup(Host.serverPlayer(), gun, four), "four blocks are too heavy for the plain gun");
        // With three blocks and the break at 2 63 2 refused, the whole pickup is cancelled and the
        // other two are not taken.
        refused = new BlockPos(2, 63, 2);
        assertNull(BlockGroupPickup.pickup(Host.serverPlayer(), gun, four.subList(0, 3)));
        refused = null;
        // maxGroupBlocks 2 caps even the supercharged gun below three blocks.
        assertEquals("", change("{\"originalCapabilities.maxGroupBlocks\":2}"));
        GravityGunItem charged = (GravityGunItem) ModItems.GRAVITY_GUN_SUPERCHARGED.get();
        assertNull(BlockGroupPickup.pickup(Host.serverPlayer(), charged, four.subList(0, 3)));
        // Every failed attempt left all four positions as stone, so the limits and the vetoes are
        // checked before any block is removed.
        for (BlockPos p : four) assertEquals("minecraft:stone", block(p.getX(), p.getY(), p.getZ()), "nothing was taken");
        assertNotNull(BlockGroupPickup.pickup(Host.serverPlayer(), gun, four.subList(0, 2)));
        assertEquals("minecraft:air", block(1, 63, 2));
    }

    @Test
    void aPlacementThatFailsAnywhereRollsBackEveryBlock() {
        GravityGunItem charged = (GravityGunItem) ModItems.GRAVITY_GUN_SUPERCHARGED.get();
        // The two blocks are one z apart, and placement keeps that offset from the anchor. An
        // anchor at 5 64 5 puts the second block at 5 64 6.
        EntityLiftedBlock lifted = BlockGroupPickup.pickup(Host.serverPlayer(), charged,
                List.of(new BlockPos(0, 63, 2), new BlockPos(0, 63, 3)));
        // An anchor at y 63 lands on floor stone, so the placement fails.
        assertFalse(BlockGroupPlacement.place(lifted, Host.serverLevel(), new BlockPos(5, 63, 5), null), "a target is stone");
        // Refusing 5 64 6 makes the second block fail after the first was set. The first block is
        // then removed again, as the next check shows.
        refused = new BlockPos(5, 64, 6);
        assertFalse(BlockGroupPlacement.place(lifted, Host.serverLevel(), new BlockPos(5, 64, 5), null));
        assertEquals("minecraft:air", block(5, 64, 5), "the first block was rolled back");
        refused = null;
        assertTrue(BlockGroupPlacement.place(lifted, Host.serverLevel(), new BlockPos(5, 64, 5), null));
        assertEquals("minecraft:stone", block(5, 64, 6));
        // ZERO cancels every BlockEntityEvent.Place, so the thrown stone cannot land as a block
        // and must end up as an item entity.
        refused = BlockPos.ZERO;
        run("give gravity_gun", "setblock 0 64 2 stone", "look 0 35", "click use", "tick 3", "look 0 10", "click attack", "tick 40");
        assertTrue(Host.serverLevel().getAllEntities().stream().anyMatch(e -> e instanceof ItemEntity item
                && item.getItem().is(Blocks.STONE.asItem())), "a block that cannot land drops as an item");
    }

    @Test
    void aChargeEndsWhenTheGunLeavesTheHandOrUseIsPressed() {
        // Holding attack for 12 ticks while looking down starts a charge on the server.
        run("give supercharged_gravity_gun", "look 0 60", "press attack", "tick 12");
        assertTrue(ChargedGrabHandler.isCharging(Host.serverPlayer()));
        // Switching to slot 1 mid-charge ends the charge even before attack is released.
        run("slot 1", "tick 2", "release attack");
        assertFalse(ChargedGrabHandler.isCharging(Host.serverPlayer()), "switching slot cancels");
        run("slot 0", "tick", "press attack", "tick 12", "click use", "tick");
        assertFalse(ChargedGrabHandler.isCharging(Host.serverPlayer()), "a use press cancels");
        // Releasing attack after a cancelled charge grabs nothing.
        run("release attack", "tick");
        assertNull(held());
    }

    @Test
    void pullingWaitsFourTicksBetweenPulls() {
        summon("pig 0.5 64 10.5");
        run("give gravity_gun", "press pull", "tick");
        // gravitygun:lastPull keeps the time of the last pull. It stays the same for three more
        // held ticks and moves by 4 on the fourth, so pulls run at most every 4 ticks.
        long first = Host.serverPlayer().getPersistentData().getLong("gravitygun:lastPull");
        run("tick 3");
        assertEquals(first, Host.serverPlayer().getPersistentData().getLong("gravitygun:lastPull"));
        run("tick");
        assertEquals(first + 4, Host.serverPlayer().getPersistentData().getLong("gravitygun:lastPull"));
    }

    @Test
    void serverSettingsAreCheckedBeforeAnythingIsSaved() throws Exception {
        Path file = Path.of("target/run/config/gravitygun-server.toml");
        String before = Files.readString(file);
        // An out-of-range value, an unknown key next to a valid one, a malformed block id and a
        // player without permission are all refused. The file stays byte-for-byte the same and
        // pullRange stays 16.0.
        assertEquals("invalid", change("{\"pullRange\":500.0}"));
        assertEquals("invalid", change("{\"pullRange\":20.0,\"noSuchSetting\":1}"));
        assertEquals("invalid", change("{\"blockFilter\":[\"Not An Id\"]}"));
        assertEquals("permission", ServerConfigAccess.applyChanges(FakePlayerFactory.getMinecraft(Host.serverLevel()),
                "{\"pullRange\":20.0}"));
        assertEquals(before, Files.readString(file));
        assertEquals(16.0, Config.PULL_RANGE.get());
        // A valid change is written to the toml, and the last call puts 16.0 back.
        assertEquals("", change("{\"pullRange\":20.0}"));
        assertTrue(Files.readString(file).contains("pullRange = 20.0"));
        assertEquals("", change("{\"pullRange\":16.0}"));
    }
}
