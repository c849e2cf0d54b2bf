/*
 * Tells clients that a gravity gun shot happened, with its distance, a supercharged flag, the hand
 * and the shooter's entity id. On the client it looks up the shooter in the current level and
 * records the shot in ClientGunOwners for any living shooter. Only when that shooter is the local
 * player does it lower f_108586_, and for a positive distance it also starts the lightning throw
 * effect.
 */
package com.talveno.gravitygun.gravitygun.packet;

import com.talveno.gravitygun.gravitygun.client.ClientGunOwners;
import com.talveno.gravitygun.gravitygun.client.render.LightningFX;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class PacketThrowEffect {
    private final float dist;
    private final boolean supercharged;
    private final InteractionHand hand;
    private final int shooterId;

    public PacketThrowEffect(float dist, boolean supercharged, InteractionHand hand, int shooterId) {
        this.dist = dist;
        this.supercharged = supercharged;
        this.hand = hand;
        this.shooterId = shooterId;
    }

    /**
     * Field order here must match decode; the shooter is sent as an entity id, which the client
     * resolves in its own level.
     */
    public static void encode(PacketThrowEffect msg, FriendlyByteBuf buf) {
        buf.writeFloat(msg.dist);
        buf.writeBoolean(msg.supercharged);
        buf.m_130068_(msg.hand);
        buf.m_130130_(msg.shooterId);
    }

    public static PacketThrowEffect decode(FriendlyByteBuf buf) {
        float dist = buf.readFloat();
        boolean supercharged = buf.readBoolean();
        InteractionHand hand = buf.m_130066_(InteractionHand.class);
        int shooterId = buf.m_130242_();
        return new PacketThrowEffect(dist, supercharged, hand, shooterId);
    }

    public static void handle(PacketThrowEffect msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientOnly.handle(msg)));
        ctx.get().setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    private static final class ClientOnly {

        private static void handle(PacketThrowEffect msg) {
            Minecraft mc = Minecraft.m_91087_();
            // With no local player or level there is nothing to resolve the shooter against, so
            // the packet is dropped.
            if (mc.f_91074_ == null || mc.f_91073_ == null) return;

            // Shot effect for any living shooter, not only the local player.
            Entity shooter = mc.f_91073_.m_6815_(msg.shooterId);
            // A missing entity or one that is not living ends handling here, so neither the owner
            // record nor the local effects run.
            if (!(shooter instanceof LivingEntity living)) return;
            ClientGunOwners.shot(living, msg.dist);

            // The rest applies only when the local player is the shooter.
            if (mc.f_91074_.m_19879_() != msg.shooterId) return;
            // A throw with dist 4.0 subtracts 100, while a dist of 0 or less subtracts 15.
            mc.f_91074_.f_108586_ += (msg.dist > 0) ? -100.0F : -15.0F;

            // Lightning FX only for a throw with a positive distance.
            if (msg.dist > 0)
                LightningFX.ThrowFXState.trigger(msg.dist, msg.supercharged);
        }

    }
}
