// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl: a player's connection; packets sent are logged.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import standin.Log;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /**
     * Only logs the packet type and player name; nothing reaches a client.
     */
    public void send(Packet<?> packet) {
        Log.add("packet " + packet.getClass().getSimpleName() + " to " + player.getGameProfile().getName());
    }

    public void m_9829_(Packet<?> packet) {
        send(packet);
    }
}
