// Stand-in for Minecraft 1.20.1's ServerPlayer: the server's player with its connection and permissions.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerGamePacketListenerImpl connection, f_8906_;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, new BlockPos(0, 0, 0), 0, profile);
        this.server = server;
        this.connection = this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public ServerLevel m_284548_() {
        return serverLevel();
    }

    /** Only the owner of the integrated server is an operator (level 4). */
    public boolean hasPermissions(int level) {
        // Non-owners get false even for level 0, unlike Minecraft, where every player passes a
        // level 0 check.
        return server.isSingleplayerOwner(getGameProfile()) && level <= 4;
    }
}
