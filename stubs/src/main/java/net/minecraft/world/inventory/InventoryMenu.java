// Stand-in for Minecraft 1.20.1's InventoryMenu: slot 0 result, 1-4 the 2x2 crafting grid, then the inventory.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.*;

public class InventoryMenu extends AbstractContainerMenu {
    public static final ResourceLocation BLOCK_ATLAS = new ResourceLocation("textures/atlas/blocks.png");
    public static final ResourceLocation f_39692_ = BLOCK_ATLAS;
    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 2, 2);

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        addSlot(new Slot(new TransientCraftingContainer(this, 1, 1), 0));
        for (int i = 0; i < 4; i++) addSlot(new Slot(craftSlots, i));
        // Container order, hotbar first; Minecraft orders armour, main rows, hotbar, off hand.
        for (int i = 0; i < inventory.getContainerSize(); i++) addSlot(new Slot(inventory, i));
    }
}
