package com.talveno.gravitygun.gravitygun.packet;

import com.talveno.gravitygun.gravitygun.common.GravityGunHelper;
import com.talveno.gravitygun.gravitygun.handler.ChargedGrabHandler;
import com.talveno.gravitygun.gravitygun.handler.HeldObjectTracker;
import com.talveno.gravitygun.gravitygun.item.GravityGunItem;
import com.talveno.gravitygun.gravitygun.registry.Config;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record PacketGrabControl(Action action) {
    public enum Action {
        NEARER, FARTHER, PULL,
        CHARGE_BEGIN, CHARGE_END, CHARGE_CANCEL
    }

    public static void encode(PacketGrabControl msg, FriendlyByteBuf buf) { buf.m_130068_(msg.action); }

    public static PacketGrabControl decode(FriendlyByteBuf buf) {
        return new PacketGrabControl(buf.m_130066_(Action.class));
    }

    /**
     * Each key action arrives as its own packet. The sender, the held stack and all limits are
     * checked on the server.
     */
    public static void handle(PacketGrabControl msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        ctx.get().setPacketHandled(true);
        if (player == null || !player.m_6084_() || player.m_5833_()) return;
        // CHARGE_CANCEL does not depend on which hand holds the gun.
        if (msg.action == Action.CHARGE_CANCEL) { ChargedGrabHandler.cancel(player); return; }
        // If both or neither hand holds a gravity gun, we can't tell which
        // one the player means, so drop the keypress rather than guess.
        boolean main = player.m_21205_().m_41720_() instanceof GravityGunItem;
        boolean off  = player.m_21206_().m_41720_() instanceof GravityGunItem;
        if (main == off) return;
        ItemStack stack = main ? player.m_21205_() : player.m_21206_();
        // Charged grab begin / end for the gun in hand.
        if (msg.action == Action.CHARGE_BEGIN) { ChargedGrabHandler.begin(player, stack); return; }
        if (msg.action == Action.CHARGE_END)   { ChargedGrabHandler.finish(player, stack); return; }
        if (msg.action == Action.PULL) {
            // While a charge is pending, the pull key never triggers a pull.
            if (ChargedGrabHandler.isCharging(player)) return;
            if (!Config.PULL_ENABLED.get() || HeldObjectTracker.isHolding(player.m_20148_())) return;
            CompoundTag nbt = player.getPersistentData();
            // The key's presence is checked separately on the next line, because a missing key
            // still yields a number.
            long now = player.m_9236_().m_46467_(), last = nbt.m_128454_("gravitygun:lastPull");
            // Pull cooldown of 4 ticks. With the last pull at 100, a pull at 103 is dropped and
            // one at 104 goes through. If the stored time is ahead of now (now < last), the pull is
            // allowed and the stamp is overwritten.
            if (nbt.m_128441_("gravitygun:lastPull") && now >= last && now - last < 4) return;
            nbt.m_128356_("gravitygun:lastPull", now);
            GravityGunHelper.pullTowardPlayer(player, stack);
            return;
        }
        // Hold-distance adjust needs crouching and is gated by server config.
        if (!Config.ADJUST_HOLD_DISTANCE.get() || !player.m_6144_()) return;
        // Every action except PULL and the charge actions moves the hold distance by 0.15 per
        // packet. NEARER shortens it and FARTHER lengthens it.
        HeldObjectTracker.adjustGrabDistance(player, msg.action == Action.NEARER ? -0.15 : 0.15);
    }
}
