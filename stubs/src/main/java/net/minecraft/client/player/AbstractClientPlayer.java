// Stand-in for Minecraft 1.20.1's AbstractClientPlayer: a player on the client, with its skin.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, BlockPos.ZERO, 0.0F, profile);
    }
    public ResourceLocation getSkinTextureLocation() {
        // Returns one fixed texture; the game's uses the profile's skin, with a default as
        // fallback.
        return new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");
    }
}
