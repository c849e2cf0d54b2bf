/*
 * Turns the stacks on an entity into their supercharged forms, then plays a charge sound if
 * anything changed. It works on an item entity's own stack, or on a server player's inventory, 2x2
 * crafting grid and the stack held on the cursor. Each stack goes through
 * LightningSuperchargeHandler.supercharge. Only non-empty results are written back, and one shared
 * flag decides whether menus are synced and the sound is played. preserves separately reports
 * whether a stack holds any GravityGunItem.
 */
package com.talveno.gravitygun.gravitygun.compat;

import com.talveno.gravitygun.gravitygun.handler.LightningSuperchargeHandler;
import com.talveno.gravitygun.gravitygun.item.GravityGunItem;
import com.talveno.gravitygun.gravitygun.registry.SoundEventsRegistry;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public final class PortalGrillCompatibility {
    private PortalGrillCompatibility() {
    }

    public static boolean preserves(ItemStack stack) {
        return stack.getItem() instanceof GravityGunItem;
    }

    public static void onCrossing(Entity entity) {
        // Runs on the server only, and skips removed entities so a despawned item or a player who
        // has left is not rewritten.
        if (entity.level().isClientSide || entity.isRemoved()) return;

        // Set by any replaced stack, so the sync and the sound run at most once however many
        // stacks changed.
        boolean changed = false;
        if (entity instanceof ItemEntity item) {
            ItemStack supercharged = LightningSuperchargeHandler.supercharge(item.getItem());
            // An empty result means there is nothing to replace, so the original stack stays.
            if (!supercharged.isEmpty()) {
                item.setItem(supercharged);
                changed = true;
            }
        } else if (entity instanceof ServerPlayer player) {
            Inventory inventory = player.getInventory();
            // Walks every slot the inventory container exposes, not just the hotbar.
            for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
                ItemStack supercharged = LightningSuperchargeHandler.supercharge(inventory.getItem(slot));
                if (!supercharged.isEmpty()) {
                    inventory.setItem(slot, supercharged);
                    changed = true;
                }
            }

            // Slots 1-4 of the player's inventory menu are the 2x2 crafting grid
            for (int slot = 1; slot <= 4; slot++) {
                var craftingSlot = player.inventoryMenu.getSlot(slot);
                ItemStack supercharged = LightningSuperchargeHandler.supercharge(craftingSlot.getItem());
                if (!supercharged.isEmpty()) {
                    craftingSlot.set(supercharged);
                    changed = true;
                }
            }

            // The cursor stack belongs to the open menu, not to any inventory slot, so the loops
            // above never see it.
            ItemStack carried = LightningSuperchargeHandler.supercharge(player.containerMenu.getCarried());
            if (!carried.isEmpty()) {
                player.containerMenu.setCarried(carried);
                changed = true;
            }

            // Item entities sync through setItem, but player menus must be told to broadcast so
            // the client sees the new stacks.
            if (changed) {
                inventory.setChanged();
                player.inventoryMenu.broadcastChanges();
                player.containerMenu.broadcastChanges();
            }
        }

        if (changed) {
            // A null player sends the sound to everyone nearby, including this player.
            entity.level().playSound(null, entity.blockPosition(), SoundEventsRegistry.PHYSCANNON_CHARGE.get(),
                    SoundSource.PLAYERS, 1.2F, 1.0F);
        }
    }
}
