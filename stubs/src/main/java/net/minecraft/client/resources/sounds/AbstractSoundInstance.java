// Stand-in for Minecraft 1.20.1's AbstractSoundInstance: sound id plus the fields subclasses set by SRG name.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final ResourceLocation location;
    protected float f_119573_ = 1.0F, f_119574_ = 1.0F;
    protected double f_119575_, f_119576_, f_119577_;
    protected boolean f_119578_, f_119582_;
    protected int f_119579_;
    protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;
    /**
     * Keeps only the sound's id; the source and random are ignored, unlike Minecraft, which stores
     * both.
     */
    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.location = sound.getLocation();
    }

    @Override
    public ResourceLocation getLocation() { return location; }

    /** How far from a listener at x, y, z it is heard; a relative sound's position is its offset from the listener. */
    public double distanceFrom(double x, double y, double z) {
        return new Vec3(f_119575_, f_119576_, f_119577_).subtract(f_119582_ ? Vec3.ZERO : new Vec3(x, y, z)).length();
    }
}
