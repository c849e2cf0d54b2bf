/*
 * Upgrades gravity guns into their supercharged versions when a server player is struck by
 * lightning. It checks both hands and the main inventory list, keeps each stack's count and tag,
 * and plays one charge sound if anything changed. The event handler calls superchargeHeldGun for
 * each hand and supercharge for each slot. supercharge asks getChargedVariant for the target item
 * by registry path. It returns an empty stack when no upgrade applies, and callers treat that as
 * "leave this slot alone".
 */
package com.talveno.gravitygun.gravitygun.handler;

import com.talveno.gravitygun.gravitygun.item.GravityGunItem;
import com.talveno.gravitygun.gravitygun.item.SuperchargedGravityGunItem;
import com.talveno.gravitygun.gravitygun.registry.ModItems;
import com.talveno.gravitygun.gravitygun.registry.SoundEventsRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "gravitygun")
public class LightningSuperchargeHandler
{
    @SubscribeEvent
    public static void onEntityStruckByLightning(EntityStruckByLightningEvent event)
    {
        // Only server-side players are handled; other struck entities and client copies return at
        // once.
        if (!(event.getEntity() instanceof ServerPlayer player))
        {
            return;
        }

        // Using |= rather than || means both hands are always processed, even after the first one
        // changes.
        boolean changed = false;
        changed |= superchargeHeldGun(player, InteractionHand.MAIN_HAND);
        changed |= superchargeHeldGun(player, InteractionHand.OFF_HAND);

        // The selected hotbar slot is also in items, but after the main-hand call it already holds
        // a supercharged gun, which getChargedVariant rejects, so it is not converted twice; the
        // off hand is kept outside items.
        for (int index = 0; index < player.getInventory().items.size(); index++)
        {
            ItemStack stack = player.getInventory().items.get(index);
            ItemStack charged = supercharge(stack);

            if (!charged.isEmpty())
            {
                player.getInventory().setItem(index, charged);
                changed = true;
            }
        }

        // The sound plays once per event however many guns were converted, and is skipped if the
        // sound isn't registered.
        if (changed && SoundEventsRegistry.PHYSCANNON_CHARGE.isPresent())
        {
            // A null player argument means the sound is sent to everyone nearby, the struck player
            // included.
            player.level().playSound(
                    null,
                    player.blockPosition(),
                    SoundEventsRegistry.PHYSCANNON_CHARGE.get(),
                    SoundSource.PLAYERS,
                    1.2F,
                    1.0F
            );
        }
    }

    /**
     * Returns true only when the hand's stack was actually replaced.
     */
    private static boolean superchargeHeldGun(ServerPlayer player, InteractionHand hand)
    {
        ItemStack stack = player.getItemInHand(hand);
        ItemStack charged = supercharge(stack);

        if (charged.isEmpty())
        {
            return false;
        }

        player.setItemInHand(hand, charged);
        return true;
    }

    /**
     * Builds a new stack and leaves the input untouched; returns ItemStack.EMPTY for anything that
     * can't be upgraded.
     */
    public static ItemStack supercharge(ItemStack stack)
    {
        Item resultItem = getChargedVariant(stack.getItem());

        if (resultItem == null)
        {
            return ItemStack.EMPTY;
        }

        ItemStack result = new ItemStack(resultItem, stack.getCount());

        if (stack.hasTag())
        {
            // The tag is copied so the new stack doesn't share its compound with the discarded
            // one.
            result.setTag(stack.getTag().copy());
        }

        return result;
    }

    /**
     * Returns null for non-gravity-guns and for guns that are already supercharged.
     */
    private static Item getChargedVariant(Item item)
    {
        if (!(item instanceof GravityGunItem) || item instanceof SuperchargedGravityGunItem)
        {
            return null;
        }

        ResourceLocation registryName = ForgeRegistries.ITEMS.getKey(item);
        // An unregistered item gets an empty path and falls through to the default case.
        String path = registryName == null ? "" : registryName.getPath();

        // Only the path is matched, not the namespace; for example "red_gravity_gun" maps to
        // RED_SUPERCHARGED_GRAVITY_GUN.
        return switch (path)
        {
            case "gravity_gun" ->
            {
                yield ModItems.GRAVITY_GUN_SUPERCHARGED.get();
            }
            case "red_gravity_gun" ->
            {
                yield ModItems.RED_SUPERCHARGED_GRAVITY_GUN.get();
            }
            case "blue_gravity_gun" ->
            {
                yield ModItems.BLUE_SUPERCHARGED_GRAVITY_GUN.get();
            }
            case "green_gravity_gun" ->
            {
                yield ModItems.GREEN_SUPERCHARGED_GRAVITY_GUN.get();
            }
            case "orange_gravity_gun" ->
            {
                yield ModItems.ORANGE_SUPERCHARGED_GRAVITY_GUN.get();
            }
            case "yellow_gravity_gun" ->
            {
                yield ModItems.YELLOW_SUPERCHARGED_GRAVITY_GUN.get();
            }
            case "purple_gravity_gun" ->
            {
                yield ModItems.PURPLE_SUPERCHARGED_GRAVITY_GUN.get();
            }
            // Any other GravityGunItem path has no charged variant and is left as is.
            default ->
            {
                yield null;
            }
        };
    }
}
