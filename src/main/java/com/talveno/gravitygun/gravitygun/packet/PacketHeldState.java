/*
 * Carries from server to client whether a player, named by UUID, is holding an object with the
 * gravity gun. The client applies it on the main thread through HeldObjectTracker's client-side
 * state, and when the local player's own state flips it adds 15 to the local player's f_108586_.
 */
package com.talveno.gravitygun.gravitygun.packet;

import com.talveno.gravitygun.gravitygun.handler.HeldObjectTracker;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class PacketHeldState {
    private final boolean holding;
    private final UUID holder;

    public PacketHeldState(UUID holder, boolean holding) {
        this.holder = holder;
        this.holding = holding;
    }

    /**
     * Boolean first, then UUID; decode must read in this same order.
     */
    public static void encode(PacketHeldState msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.holding);
        buf.m_130077_(msg.holder);
    }

    public static PacketHeldState decode(FriendlyByteBuf buf) {
        boolean holding = buf.readBoolean();
        UUID holder = buf.m_130259_();
        return new PacketHeldState(holder, holding);
    }

    /**
     * Work is queued to the main thread, and DistExecutor only runs ClientOnly on the client side.
     */
    public static void handle(PacketHeldState msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientOnly.handle(msg)));
        ctx.get().setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    private static final class ClientOnly {

        private static void handle(PacketHeldState msg) {
            // Compared before setClientHolding runs, so it reflects the state the client held
            // prior to this packet.
            boolean changed = HeldObjectTracker.isHoldingClient(msg.holder) != msg.holding;
            HeldObjectTracker.setClientHolding(msg.holder, msg.holding);

            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            if (changed && player != null && player.m_20148_().equals(msg.holder)) {
                player.f_108586_ += 15.0F;
            }
        }

    }
}
