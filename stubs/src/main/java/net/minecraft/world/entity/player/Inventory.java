// Stand-in for Minecraft 1.20.1's player Inventory: 36 slots, 4 armour, off hand; the selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public final Player player;
    // Mojang name and SRG twin; the one written since the last read wins.
    public int selected, f_35977_;
    private int lastSelected;

    public Inventory(Player player) {
        this.player = player;
    }

    /**
     * Only in this stub: if f_35977_ changed since the last sync, it wins, and then both fields
     * match; for example, writing f_35977_ = 3 selects slot 3.
     */
    void syncSelected() {
        if (f_35977_ != lastSelected) selected = f_35977_;
        f_35977_ = lastSelected = selected;
    }

    public ItemStack getSelected() {
        syncSelected();
        // No hotbar check here; Minecraft returns EMPTY when selected lies outside 0-8.
        return items.get(selected);
    }

    /** Every stack gets its inventoryTick, as each player tick in Minecraft. */
    public void tick() {
        syncSelected();
        for (NonNullList<ItemStack> list : compartments)
            for (int slot = 0; slot < list.size(); slot++)
                if (!list.get(slot).isEmpty())
                    list.get(slot).inventoryTick(player.level(), player, slot, list == items && slot == selected);
    }

    @Override
    public int getContainerSize() {
        return 41;
    }

    @Override
    public ItemStack getItem(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return list.get(slot);
            slot -= list.size();
        }
        return ItemStack.EMPTY;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) {
                list.set(slot, stack);
                return;
            }
            slot -= list.size();
        }
    }

    @Override
    public void setChanged() {
    }
}
