/*
 * Opens the GravityBook screen when the item is used. The client sets the screen, and both sides
 * report success.
 */
package com.talveno.gravitygun.gravitygun.item;

import com.talveno.gravitygun.gravitygun.client.gui.GravityBook;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.DistExecutor;

public class GravityBookItem extends Item {
    public GravityBookItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // DistExecutor and the nested class keep Minecraft and GravityBook from loading on a
        // dedicated server.
        if (level.isClientSide) DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientOnly::open);
        // sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the
        // server.
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
    }

    @OnlyIn(Dist.CLIENT)
    private static final class ClientOnly {
        private static void open() {
            Minecraft.getInstance().setScreen(new GravityBook());
        }
    }
}
