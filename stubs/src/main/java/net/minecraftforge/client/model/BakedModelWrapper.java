// Stand-in for Forge's BakedModelWrapper: answers as the wrapped model unless overridden.
package net.minecraftforge.client.model;

import net.minecraft.client.resources.model.BakedModel;

public abstract class BakedModelWrapper<T extends BakedModel> implements BakedModel {
    protected final T originalModel;
    public BakedModelWrapper(T originalModel) { this.originalModel = originalModel; }
    @Override public boolean isCustomRenderer() { return originalModel.isCustomRenderer(); }
}
