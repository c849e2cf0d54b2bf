// Stand-in for Minecraft 1.20.1's SimpleSoundInstance: a one-shot sound, e.g. a UI click.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.*;

public class SimpleSoundInstance extends AbstractSoundInstance {
    private SimpleSoundInstance(SoundEvent sound, float volume, float pitch) {
        super(sound, SoundSource.MASTER, SoundInstance.m_235150_());
        f_119573_ = volume;
        f_119574_ = pitch;
        f_119580_ = SoundInstance.Attenuation.NONE;
    }
    public static SimpleSoundInstance m_119752_(SoundEvent sound, float pitch) { return m_119755_(sound, pitch, 0.25F); }
    public static SimpleSoundInstance m_119755_(SoundEvent sound, float pitch, float volume) {
        return new SimpleSoundInstance(sound, volume, pitch);
    }
}
