// Stand-in for Minecraft 1.20.1's LocalPlayer: the client copy of the server player, which the host keeps in step.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.sounds.SoundEvent;
import standin.Log;

public class LocalPlayer extends AbstractClientPlayer {
    public float xBob, f_108586_;
    public LocalPlayer(Minecraft minecraft, ClientLevel level, GameProfile profile) { super(level, profile); }

    @Override
    public void playSound(SoundEvent sound, float volume, float pitch) { Log.add("play " + sound.getLocation()); }
}
