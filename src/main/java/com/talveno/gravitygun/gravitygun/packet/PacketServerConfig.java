/*
 * Sends the server's gravity gun config to the client as an editable flag, the config values in
 * one string, and an error string, handed to GravityGunConfigScreen on the main thread.
 */
package com.talveno.gravitygun.gravitygun.packet;

import com.talveno.gravitygun.gravitygun.client.gui.GravityGunConfigScreen;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record PacketServerConfig(boolean editable, String values, String error) {
    public static void encode(PacketServerConfig packet, FriendlyByteBuf buffer) {
        // Encode and decode pass the same caps, 65,536 for values and 64 for error, so both sides
        // agree on the limits.
        buffer.writeBoolean(packet.editable); buffer.m_130072_(packet.values, 65_536); buffer.m_130072_(packet.error, 64);
    }
    public static PacketServerConfig decode(FriendlyByteBuf buffer) {
        return new PacketServerConfig(buffer.readBoolean(), buffer.m_130136_(65_536), buffer.m_130136_(64));
    }
    public static void handle(PacketServerConfig packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get(); ctx.enqueueWork(() -> GravityGunConfigScreen.receiveServerConfig(packet));
        ctx.setPacketHandled(true);
    }
}
