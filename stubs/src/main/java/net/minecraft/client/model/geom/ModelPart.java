// Stand-in for Minecraft 1.20.1's ModelPart: a posed tree of parts; render applies the poses and draws nothing.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.*;
import java.util.*;

public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public boolean visible = true;
    private final Map<String, ModelPart> children;

    public ModelPart(Map<String, ModelPart> children, PartPose pose) {
        this.children = children;
        x = pose.x();
        y = pose.y();
        z = pose.z();
        xRot = pose.xRot();
        yRot = pose.yRot();
        zRot = pose.zRot();
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void render(PoseStack pose, VertexConsumer vertices, int light, int overlay) {
        if (!visible) return;
        pose.m_85836_();
        pose.m_252880_(x / 16.0F, y / 16.0F, z / 16.0F);
        pose.m_252781_(new org.joml.Quaternionf().rotationZYX(zRot, yRot, xRot));
        // Only children are visited; the game's ModelPart also writes its cubes' vertices here, so
        // nothing reaches the vertex consumer.
        for (ModelPart child : children.values()) child.render(pose, vertices, light, overlay);
        pose.m_85849_();
    }
}
