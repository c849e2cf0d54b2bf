// Stand-in for Minecraft 1.20.1's MinecraftServer: the integrated server with one level, its owner, players, recipes.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class MinecraftServer {
    private final GameProfile owner;
    private final RecipeManager recipeManager;
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel overworld;

    /** The block maps are the ones the client level shares. */
    public MinecraftServer(GameProfile owner, RecipeManager recipeManager, Map<BlockPos, BlockState> blocks,
            Map<BlockPos, BlockEntity> blockEntities) {
        this.owner = owner;
        this.recipeManager = recipeManager;
        this.overworld = new ServerLevel(this, blocks, blockEntities);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public boolean isSingleplayerOwner(GameProfile profile) {
        // Compares whole profiles with equals and throws on a null owner, unlike Minecraft, which
        // gives false when there is no owner and otherwise matches the owner by name, ignoring
        // case.
        return owner.equals(profile);
    }

    public boolean isDedicatedServer() {
        return false;
    }

    public boolean m_6982_() {
        return isDedicatedServer();
    }
}
