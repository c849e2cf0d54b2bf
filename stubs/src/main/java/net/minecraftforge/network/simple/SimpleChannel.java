// Stand-in for Forge's SimpleChannel: a loopback; sends encode at once and queue, the host delivers each tick.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.network.*;

import standin.Log;

public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private static final Queue<FriendlyByteBuf> TO_SERVER = new ArrayDeque<>(), TO_CLIENT = new ArrayDeque<>();
    private static final List<Message<?>> BY_ID = new ArrayList<>();
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // The given id is ignored, and the index in the static list shared by all channels is used
        // instead, unlike Forge, which writes the id passed.
        Message<M> message = new Message<>(BY_ID.size(), encoder, decoder, handler);
        BY_ID.add(message);
        byClass.put(type, message);
    }

    public <M> void sendToServer(M message) {
        TO_SERVER.add(encode(message));
        Log.add("packet " + message.getClass().getSimpleName() + " to server");
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (target.players() == null) sendToServer(message);
        else for (ServerPlayer player : target.players()) {
            if (player instanceof FakePlayer) continue; // no client behind it
            // All players share one client queue, so a message sent to two players is handled
            // twice on the one client.
            TO_CLIENT.add(encode(message));
            Log.add("packet " + message.getClass().getSimpleName() + " to " + player.getGameProfile().getName());
        }
    }

    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M message) {
        Message<M> m = (Message<M>) byClass.get(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(m.id());
        m.encoder().accept(message, buf);
        return buf;
    }

    @SuppressWarnings("unchecked")
    private static <M> void deliver(Queue<FriendlyByteBuf> queue, ServerPlayer sender) {
        for (FriendlyByteBuf buf; (buf = queue.poll()) != null;) {
            Message<M> m = (Message<M>) BY_ID.get(buf.readByte());
            NetworkEvent.Context context = new NetworkEvent.Context(sender);
            m.handler().accept(m.decoder().apply(buf), () -> context);
        }
    }

    /** Runs the queued client-to-server packets with the given player as sender. */
    public static void deliverToServer(ServerPlayer sender) {
        deliver(TO_SERVER, sender);
    }

    /** Runs the queued server-to-client packets on the (one) client. */
    public static void deliverToClient() {
        deliver(TO_CLIENT, null);
    }
}
