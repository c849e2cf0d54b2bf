// Stand-in for Minecraft 1.20.1's TickableSoundInstance: ticked by the sound manager until stopped.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {
    boolean isStopped();

    void m_7788_();
}
