// Stand-in for Forge's PacketDistributor: who a packet goes to (one player, an entity's watchers, or the server).
package net.minecraftforge.network;

import java.util.List;
import java.util.function.*;

import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> List.of(player.get()));
    /** Every player in the entity's level but the entity itself. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(entity -> ((ServerLevel) entity.get()
            .level()).players().stream().filter(p -> p != entity.get()).toList());
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(null);

    private final Function<Supplier<T>, List<ServerPlayer>> players;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> players) {
        this.players = players;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(players.apply(input));
    }

    public PacketTarget noArg() {
        return new PacketTarget(null);
    }

    public static class PacketTarget {
        private final List<ServerPlayer> players;

        private PacketTarget(List<ServerPlayer> players) {
            this.players = players;
        }

        /** The receiving players, or null for the server. */
        public List<ServerPlayer> players() {
            return players;
        }
    }
}
