// Stand-in for Forge 47's NetworkHooks: the spawn packet that carries an entity's extra spawn data to clients.
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

public final class NetworkHooks {
    private NetworkHooks() {
    }

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        // Only the extra spawn data goes into this packet, whereas Forge's packet also carries the
        // entity's type, id and position.
        FriendlyByteBuf data = new FriendlyByteBuf();
        if (entity instanceof IEntityAdditionalSpawnData extra) extra.writeSpawnData(data);
        return new SpawnEntity(data);
    }

    /** The client hands the data to the new copy's IEntityAdditionalSpawnData.readSpawnData. */
    public record SpawnEntity(FriendlyByteBuf data) implements Packet<ClientGamePacketListener> {
    }
}
