// Stand-in for Minecraft 1.20.1's CubeListBuilder: takes the boxes of a part (they are never drawn).
package net.minecraft.client.model.geom.builders;

public class CubeListBuilder {
    public static CubeListBuilder create() { return new CubeListBuilder(); }
    public CubeListBuilder texOffs(int u, int v) { return this; }
    /**
     * Boxes are discarded, unlike the game's builder.
     */
    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) { return this; }
}
