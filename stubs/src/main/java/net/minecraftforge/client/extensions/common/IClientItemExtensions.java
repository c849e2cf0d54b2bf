// Stand-in for Forge's IClientItemExtensions: client hooks an item hands out, here its custom item renderer.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() { };
    /**
     * Forge returns the vanilla item renderer, not null.
     */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }
}
