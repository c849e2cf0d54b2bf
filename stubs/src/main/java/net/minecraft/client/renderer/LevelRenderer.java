// Stand-in for Minecraft 1.20.1's LevelRenderer: only the line box helper, which logs the box it is given.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.world.phys.AABB;
import standin.Log;

public class LevelRenderer {
    public static void m_109646_(PoseStack pose, VertexConsumer consumer, AABB box, float red, float green, float blue,
            float alpha) {
                // No vertices are written, unlike the game's helper.
                Log.add("outline " + Math.round(box.minX) + " " + Math.round(box.minY) + " " + Math.round(box.minZ));
            }
}
