// Stand-in for Minecraft 1.20.1's Camera: the eye position of the viewing entity.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    /**
     * Only the eye position is kept here; Minecraft's setup also takes the level and third-person
     * flags and pulls the camera back when detached.
     */
    public void setup(Entity entity, float partialTick) { position = entity.getEyePosition(partialTick); }
    public Vec3 m_90583_() { return position; }
}
