// Stand-in for Minecraft 1.20.1's ServerLevel: the server's level; entities by UUID, its server and players.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, Map<BlockPos, BlockState> blocks, Map<BlockPos, BlockEntity> blockEntities) {
        super(blocks, blockEntities, server.getRecipeManager());
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public Entity getEntity(UUID uuid) {
        return entityByUuid(uuid);
    }

    public Entity m_8791_(UUID uuid) {
        return getEntity(uuid);
    }

    public List<ServerPlayer> players() {
        return server.getPlayerList().getPlayers().stream().filter(p -> p.level() == this).toList();
    }
}
