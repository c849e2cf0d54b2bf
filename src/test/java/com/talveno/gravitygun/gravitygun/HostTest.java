/*
 * Base class for the end-to-end tests. The first test class to run writes a client config file,
 * then Host boots in target/run. Every test then gets a new world. The helpers send command
 * strings and read server-side state back as registry ids.
 */
package com.talveno.gravitygun.gravitygun;

import com.talveno.gravitygun.gravitygun.handler.HeldObjectTracker;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import standin.Host;

/** Drives the mod through the stand-in host, as a player types commands. */
abstract class HostTest {
    @BeforeAll
    static void boot() throws Exception {
        // The server level is null only before the first boot, so the file is written once and
        // later classes reuse the running host. The file must exist before Host.boot, because the
        // mod reads it at boot.
        if (Host.serverLevel() == null) {
            // A client setting that the mod must read from its file at boot.
            Files.createDirectories(Path.of("target/run/config"));
            Files.writeString(Path.of("target/run/config/gravitygun-client.toml"), "superchargedVibrationIntensity = 2.5\n");
        }
        Host.boot(Path.of("target/run"));
    }

    @BeforeEach
    void world() {
        Host.newWorld();
    }

    static String run(String... commands) {
        StringBuilder out = new StringBuilder();
        // Outputs are joined in command order with no separator, so callers search the whole text
        // with contains.
        for (String command : commands) out.append(Host.run(command));
        return out.toString();
    }

    /** Summons and returns the new entity. */
    static Entity summon(String what) {
        String out = Host.run("summon " + what);
        // The regex keeps the digits after "summoned #" and drops everything after them; "summoned
        // #12\n" gives entity 12. Output with no such text, or with text before it, fails in
        // parseInt.
        return Host.serverLevel().getEntity(Integer.parseInt(out.replaceAll("(?s)summoned #(\\d+).*", "$1")));
    }

    static Entity held() {
        return HeldObjectTracker.getHeld(Host.serverPlayer().getUUID());
    }

    static String hand(InteractionHand hand) {
        // An empty hand gives minecraft:air.
        return BuiltInRegistries.ITEM.getKey(Host.serverPlayer().getItemInHand(hand).getItem()).toString();
    }

    static String block(int x, int y, int z) {
        return BuiltInRegistries.BLOCK.getKey(Host.serverLevel().getBlockState(new BlockPos(x, y, z)).getBlock()).toString();
    }
}
