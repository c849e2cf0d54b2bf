/*
 * Copies the local player's coordinates into the sound on every tick, so the sound stays on the
 * player. With Attenuation.NONE, distance does not lower the volume.
 */
package com.talveno.gravitygun.gravitygun.client.sound;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * Plays a sound that follows the local player, until the player fails either check in tick or
 * stopManually is called.
 */
public class HeldSoundInstance extends AbstractTickableSoundInstance {
    private final LocalPlayer player;

    public HeldSoundInstance(LocalPlayer player, SoundEvent soundIn, float pitchIn) {
        super(soundIn, SoundSource.PLAYERS, SoundInstance.m_235150_());
        this.player = player;
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119573_ = 1.0F;
        this.f_119574_ = pitchIn;
        this.f_119582_ = false;
        this.f_119580_ = Attenuation.NONE;
        this.f_119575_ = 0;
        this.f_119576_ = 0;
        // The coordinates start at zero and only take the player's position on the first tick.
        this.f_119577_ = 0;
    }

    @Override
    public void m_7788_() {
        // Once the sound is stopped, the coordinates are no longer refreshed.
        if (player.m_213877_() || !player.m_6084_())
            this.m_119609_();
        else {
            this.f_119575_ = player.m_20185_();
            this.f_119576_ = player.m_20186_();
            this.f_119577_ = player.m_20189_();
        }
    }

    public void stopManually() {
        this.m_119609_();
    }
}
