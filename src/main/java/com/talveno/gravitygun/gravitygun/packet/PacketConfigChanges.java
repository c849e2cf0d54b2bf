/*
 * Carries server config changes from the config menu to the server. There, ServerConfigAccess
 * applies them for the sending player on the main thread.
 */
package com.talveno.gravitygun.gravitygun.packet;

import com.talveno.gravitygun.gravitygun.handler.ServerConfigAccess;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * The config menu's server changes as JSON; a blank string only asks for a snapshot.
 */
public record PacketConfigChanges(String changes) {
    public static void encode(PacketConfigChanges packet, FriendlyByteBuf buffer) {
        // Same cap as ConfigMenuOptions.validatedServerChanges.
        buffer.m_130072_(packet.changes, 65_536);
    }

    public static PacketConfigChanges decode(FriendlyByteBuf buffer) {
        // Reads with the same 65,536 cap that encode writes with; the two must stay equal.
        return new PacketConfigChanges(buffer.m_130136_(65_536));
    }

    public static void handle(PacketConfigChanges packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            // Only a packet sent by a player is acted on; a null sender is ignored.
            if (sender != null) ServerConfigAccess.handle(sender, packet.changes);
        });
        // Marked handled at once; the config work runs later from the queue.
        ctx.setPacketHandled(true);
    }
}
