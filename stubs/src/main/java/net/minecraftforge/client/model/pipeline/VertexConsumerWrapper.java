// Stand-in for Forge's VertexConsumerWrapper: passes every vertex call on to another consumer.
package net.minecraftforge.client.model.pipeline;

import com.mojang.blaze3d.vertex.VertexConsumer;

/**
 * Forwards just these calls; Forge's wrapper passes on every vertex element.
 */
public abstract class VertexConsumerWrapper implements VertexConsumer {
    protected final VertexConsumer parent;
    public VertexConsumerWrapper(VertexConsumer parent) { this.parent = parent; }

    @Override
    public VertexConsumer vertex(double x, double y, double z) {
        parent.vertex(x, y, z);
        return this;
    }

    @Override
    public VertexConsumer color(float red, float green, float blue, float alpha) {
        parent.color(red, green, blue, alpha);
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        parent.m_5601_(x, y, z);
        return this;
    }

    @Override
    public void endVertex() { parent.endVertex(); }
}
