// Stand-in for Minecraft 1.20.1's MeshDefinition: the root part of a model.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.PartPose;

public class MeshDefinition {
    private final PartDefinition root = new PartDefinition(PartPose.ZERO);
    public PartDefinition getRoot() { return root; }
}
