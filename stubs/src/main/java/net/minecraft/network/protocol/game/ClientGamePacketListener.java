// Stand-in for Minecraft 1.20.1's ClientGamePacketListener: the client side that vanilla game packets are for.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
