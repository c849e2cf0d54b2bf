// Stand-in for Minecraft 1.20.1's VertexConsumer: takes vertices and draws nothing.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.block.model.BakedQuad;
import org.joml.*;

public interface VertexConsumer {
    default VertexConsumer vertex(double x, double y, double z) { return this; }

    default VertexConsumer vertex(Matrix4f pose, float x, float y, float z) {
        Vector3f at = pose.transformPosition(new Vector3f(x, y, z));
        return vertex(at.x, at.y, at.z);
    }
    default VertexConsumer color(float red, float green, float blue, float alpha) { return this; }
    default VertexConsumer m_5601_(float x, float y, float z) { return this; }

    default VertexConsumer normal(Matrix3f normal, float x, float y, float z) {
        Vector3f n = normal.transform(new Vector3f(x, y, z));
        return m_5601_(n.x, n.y, n.z);
    }
    default void endVertex() { }

    /**
     * Every corner lands on the pose's origin, and light and overlay are dropped; Minecraft's
     * putBulkData reads corner positions, UVs and lighting from the quad's vertex data.
     */
    default void m_85987_(PoseStack.Pose pose, BakedQuad quad, float red, float green, float blue, int light, int overlay) {
        var step = quad.m_111306_().getNormal();
        for (int corner = 0; corner < 4; corner++) {
            vertex(pose.pose(), 0, 0, 0).color(red, green, blue, 1.0F);
            normal(pose.normal(), step.getX(), step.getY(), step.getZ()).endVertex();
        }
    }
}
