/*
 * At the start of each player tick, compares the main-hand item, off-hand item and selected slot
 * with the snapshot from the previous tick, and resets gun claws for each hand that changed.
 * Client and server snapshots live in separate weak-keyed maps, so the two sides never overwrite
 * each other. A player drops out of a map once nothing else references it.
 */
package com.talveno.gravitygun.gravitygun.handler;

import com.talveno.gravitygun.gravitygun.item.GravityGunItem;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "gravitygun")
public final class EquippedGunState {
    private static final Map<Player, Selection> CLIENT_SELECTIONS = new WeakHashMap<>();
    private static final Map<Player, Selection> SERVER_SELECTIONS = new WeakHashMap<>();

    private EquippedGunState() {
    }

    @SubscribeEvent
    public static void beforePlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.START) {
            update(event.player);
        }
    }

    public static void update(Player player) {
        // Bit 1 is the main hand and bit 2 the off hand, so both can reset in one tick.
        int changed = detectChanges(player, player.level().isClientSide);
        if ((changed & 1) != 0) {
            GravityGunItem.resetClaws(player, InteractionHand.MAIN_HAND);
        }
        if ((changed & 2) != 0) {
            GravityGunItem.resetClaws(player, InteractionHand.OFF_HAND);
        }
    }

    // Returns a bit mask: 1 when the main hand selection changed, 2 when the off hand item changed
    private static int detectChanges(Player player, boolean client) {
        Selection selection = new Selection(player.getMainHandItem().getItem(), player.getOffhandItem().getItem(),
                player.getInventory().selected);
        Map<Player, Selection> map = client ? CLIENT_SELECTIONS : SERVER_SELECTIONS;
        Selection previous;
        // WeakHashMap is not thread-safe, so put runs under the map's lock.
        synchronized (map) {
            previous = map.put(player, selection);
        }
        int changed = 0;
        // A player seen for the first time sets both bits. Items are compared by identity, so
        // count or NBT changes on the same item don't count. Moving from slot 0 to slot 1 with the
        // same gun in both still flags the main hand.
        if (previous == null || previous.main != selection.main || previous.slot != selection.slot) changed |= 1;
        if (previous == null || previous.off != selection.off) changed |= 2;
        return changed;
    }

    private record Selection(Item main, Item off, int slot) {
    }
}
