/*
 * Handles a player's request to edit the server config. applyChanges checks that the config is
 * loaded and the player may edit, validates the JSON, applies each option and saves. It returns ""
 * on success, or "unavailable", "permission", "invalid" or "save". handle runs it and replies with
 * a snapshot: after a successful change every online player gets the new snapshot, otherwise only
 * the requester gets it with the error code. A blank request just asks for a snapshot.
 */
package com.talveno.gravitygun.gravitygun.handler;

import com.talveno.gravitygun.gravitygun.common.ConfigMenuOptions;
import com.talveno.gravitygun.gravitygun.packet.PacketServerConfig;
import com.talveno.gravitygun.gravitygun.registry.Config;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public final class ServerConfigAccess {
    private ServerConfigAccess() {
    }

    public static boolean canEdit(ServerPlayer player) {
        // Editing needs operator permission level 2 or being the singleplayer host.
        return player.hasPermissions(2) || player.server.isSingleplayerOwner(player.getGameProfile());
    }

    public static String applyChanges(ServerPlayer player, String changesJson) {
        if (!Config.SERVER_SPEC.isLoaded()) return "unavailable";
        if (!canEdit(player)) return "permission";
        List<ConfigMenuOptions.Option> changes;
        try {
            // Any validation failure means nothing is applied and "invalid" is returned.
            changes = ConfigMenuOptions.validatedServerChanges(changesJson);
        } catch (RuntimeException ignored) {
            return "invalid";
        }
        try {
            for (ConfigMenuOptions.Option option : changes) option.apply();
            Config.SERVER_SPEC.save();
            return "";
        } catch (RuntimeException ignored) {
            // Roll back the applied values and try to persist the previous state.
            for (ConfigMenuOptions.Option option : changes) option.restore();
            // A second save failure is ignored; the caller still gets "save".
            try { Config.SERVER_SPEC.save(); } catch (RuntimeException ignoredAgain) { }
            return "save";
        }
    }

    public static void handle(ServerPlayer player, String changesJson) {
        // A blank request skips applying and only sends the snapshot.
        boolean applying = !changesJson.isBlank();
        String error = applying ? applyChanges(player, changesJson) : "";
        if (applying && error.isEmpty()) {
            for (ServerPlayer online : player.server.getPlayerList().getPlayers()) sendSnapshot(online, "");
        } else {
            sendSnapshot(player, error);
        }
    }

    private static void sendSnapshot(ServerPlayer player, String error) {
        String snapshot = Config.SERVER_SPEC.isLoaded() ? ConfigMenuOptions.serverSnapshot() : "{}";
        // A snapshot over 65536 characters is not sent; the player instead gets an empty,
        // read-only reply marked "invalid".
        if (snapshot.length() > 65536) {
            NetworkHandler.sendToClient(new PacketServerConfig(false, "{}", "invalid"), player);
            return;
        }
        // canEdit is checked per recipient, so after a broadcast each player gets their own edit
        // flag, and the flag is false while the config is unloaded.
        NetworkHandler.sendToClient(new PacketServerConfig(
            Config.SERVER_SPEC.isLoaded() && canEdit(player), snapshot, error), player);
    }
}
