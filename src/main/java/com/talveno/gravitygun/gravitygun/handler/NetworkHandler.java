/*
 * Owns the mod's single network channel. register creates it and gives each packet type an id, an
 * encoder, a decoder and a handler. The send methods target the server, one player, or every
 * client tracking an entity. register must run before any send, since CHANNEL is null until then.
 */
package com.talveno.gravitygun.gravitygun.handler;

import com.talveno.gravitygun.gravitygun.packet.PacketConfigChanges;
import com.talveno.gravitygun.gravitygun.packet.PacketGrabControl;
import com.talveno.gravitygun.gravitygun.packet.PacketHeldState;
import com.talveno.gravitygun.gravitygun.packet.PacketServerConfig;
import com.talveno.gravitygun.gravitygun.packet.PacketThrowEffect;
import com.talveno.gravitygun.gravitygun.packet.PacketThrowEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {
    public static SimpleChannel CHANNEL;

    private NetworkHandler() {
    }

    public static void register() {
        // Protocol version "1" on both sides; a client or server reporting any other version is
        // refused.
        CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("gravitygun", "main"), () -> "1", "1"::equals,
                "1"::equals);
        // Ids follow registration order, so both sides must register the same types in the same
        // order. Inserting a type shifts every later id.
        int id = 0;
        // PacketGrabControl works on the world in its handler, so it is queued on the main thread;
        // the other handlers queue their own work.
        CHANNEL.registerMessage(id++, PacketGrabControl.class, PacketGrabControl::encode, PacketGrabControl::decode, (msg, ctx) -> {
            ctx.get().enqueueWork(() -> PacketGrabControl.handle(msg, ctx));
            // The packet is marked handled at once, while the world work runs later on the main
            // thread.
            ctx.get().setPacketHandled(true);
        });
        CHANNEL.registerMessage(id++, PacketThrowEntity.class, PacketThrowEntity::encode, PacketThrowEntity::decode, PacketThrowEntity::handle);
        CHANNEL.registerMessage(id++, PacketThrowEffect.class, PacketThrowEffect::encode, PacketThrowEffect::decode, PacketThrowEffect::handle);
        CHANNEL.registerMessage(id++, PacketHeldState.class, PacketHeldState::encode, PacketHeldState::decode, PacketHeldState::handle);
        CHANNEL.registerMessage(id++, PacketServerConfig.class, PacketServerConfig::encode, PacketServerConfig::decode, PacketServerConfig::handle);
        CHANNEL.registerMessage(id++, PacketConfigChanges.class, PacketConfigChanges::encode, PacketConfigChanges::decode, PacketConfigChanges::handle);
    }

    public static void sendToServer(Object msg) {
        CHANNEL.sendToServer(msg);
    }

    public static void sendToClient(Object msg, ServerPlayer player) {
        // Goes to that one player's connection only.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    public static void sendToTracking(Entity entity, Object msg) {
        // Reaches every client tracking the entity. The entity's own player, if it is one, is not
        // included.
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), msg);
    }
}
