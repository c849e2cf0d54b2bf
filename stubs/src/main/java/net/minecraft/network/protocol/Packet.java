// Stand-in for Minecraft 1.20.1's Packet: a vanilla network message handled by a listener.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
