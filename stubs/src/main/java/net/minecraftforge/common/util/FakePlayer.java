// Stand-in for Forge 47's FakePlayer: a server player that is not connected and not in the world.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;

public class FakePlayer extends ServerPlayer {
    /**
     * No fake network connection is set up here, unlike Forge's FakePlayer, which installs one.
     */
    public FakePlayer(ServerLevel level, GameProfile profile) {
        super(level.getServer(), level, profile);
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
    }

    @Override
    public void tick() {
    }
}
