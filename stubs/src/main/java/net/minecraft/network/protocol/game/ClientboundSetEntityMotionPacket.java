// Stand-in for Minecraft 1.20.1's ClientboundSetEntityMotionPacket: an entity's new motion, in 1/8000 block units per tick.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.phys.Vec3;

/**
 * Only holds the scaled values, unlike Minecraft's packet, which also writes itself to a buffer
 * and is handled by a listener.
 */
public class ClientboundSetEntityMotionPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final int xa;
    private final int ya;
    private final int za;

    public ClientboundSetEntityMotionPacket(int id, Vec3 motion) {
        this.id = id;
        this.xa = (int) (Math.max(-3.9, Math.min(3.9, motion.x)) * 8000.0);
        this.ya = (int) (Math.max(-3.9, Math.min(3.9, motion.y)) * 8000.0);
        this.za = (int) (Math.max(-3.9, Math.min(3.9, motion.z)) * 8000.0);
    }

    public int getId() { return id; }
    public int getXa() { return xa; }
    public int getYa() { return ya; }
    public int getZa() { return za; }
}
