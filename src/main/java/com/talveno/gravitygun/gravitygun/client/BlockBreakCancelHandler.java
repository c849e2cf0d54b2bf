/*
 * Stops vanilla attack handling while either hand holds a GravityGunItem, passing the press on to
 * ClientModEvents.ForgeEvents.attackPressed() instead. For non-attack triggers it only cancels a
 * use input, and only when a supercharged gun is held and a particular key mapping is down.
 */
package com.talveno.gravitygun.gravitygun.client;

import com.talveno.gravitygun.gravitygun.item.GravityGunItem;
import com.talveno.gravitygun.gravitygun.item.SuperchargedGravityGunItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cancels vanilla attack (and, for the supercharged gun, use) interactions while a gravity gun is
 * held, so the gun's own input handling takes over instead of breaking blocks.
 */
@Mod.EventBusSubscriber(modid = "gravitygun", value = Dist.CLIENT)
public class BlockBreakCancelHandler {

    @SubscribeEvent
    public static void onLeftClickBlock(InputEvent.InteractionKeyMappingTriggered event) {
        // Non-attack triggers return from this branch whatever happens, so the attack logic below
        // never runs for them.
        if (!event.isAttack()) {
            var player = Minecraft.m_91087_().f_91074_;
            if (player == null) return;
            // A use is cancelled only when the key mapping f_92096_ reports m_90857_ true and
            // either held stack is a supercharged gun; every other use reaches vanilla unchanged.
            if (event.isUseItem()
                    && Minecraft.m_91087_().f_91066_.f_92096_.m_90857_()
                    && (player.m_21205_().m_41720_() instanceof SuperchargedGravityGunItem
                    || player.m_21206_().m_41720_() instanceof SuperchargedGravityGunItem)) {
                // Turning off the swing as well as cancelling keeps the arm from swinging for the
                // swallowed input.
                event.setSwingHand(false);
                event.setCanceled(true);
            }
            return;
        }

        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // No local player means no world is loaded, so there is nothing to intercept.
        if (player == null) return;

        ItemStack mainHand = player.m_21205_();
        ItemStack offHand = player.m_21206_();

        // Either hand qualifies, so an off-hand gun also blocks block breaking with whatever the
        // main hand holds.
        if (mainHand.m_41720_() instanceof GravityGunItem || offHand.m_41720_() instanceof GravityGunItem) {
            event.setSwingHand(false);
            event.setCanceled(true);
            ClientModEvents.ForgeEvents.attackPressed();
        }
    }
}
