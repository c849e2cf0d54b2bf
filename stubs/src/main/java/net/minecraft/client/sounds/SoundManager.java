// Stand-in for Minecraft 1.20.1's SoundManager: logs what it plays and stops, ticks tickable sounds.
package net.minecraft.client.sounds;

import java.util.*;
import net.minecraft.client.resources.sounds.*;
import standin.Log;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    public void m_120367_(SoundInstance sound) {
        // Only logs and records the sound; Minecraft hands it to its sound engine.
        Log.add("play " + sound.getLocation());
        playing.add(sound);
    }

    public void m_120399_(SoundInstance sound) {
        playing.remove(sound);
        Log.add("stop " + sound.getLocation());
    }

    /** Ticked sounds that stopped themselves end here; one-shot sounds are over after a tick. */
    public void tick(boolean paused) {
        for (SoundInstance sound : new ArrayList<>(playing)) {
            if (!(sound instanceof TickableSoundInstance tickable)) {
                playing.remove(sound);
                continue;
            }
            if (!tickable.isStopped()) tickable.m_7788_();
            if (tickable.isStopped()) m_120399_(sound);
        }
    }
}
