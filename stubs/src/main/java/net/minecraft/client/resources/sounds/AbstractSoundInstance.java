// Stand-in for Minecraft 1.20.1 (not the game's code): a sound event with volume, pitch and position.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    private final ResourceLocation location;
    protected double f_119575_;
    protected double f_119576_;
    protected double f_119577_;
    protected boolean f_119578_;
    protected float f_119573_ = 1.0f;
    protected float f_119574_ = 1.0f;
    protected int f_119579_;

    /**
     * The source and random are ignored in this stub, unlike Minecraft, which keeps both in
     * fields.
     */
    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.location = sound.getLocation();
    }

    @Override
    public ResourceLocation getLocation() {
        return location;
    }

    public float getVolume() {
        return f_119573_;
    }

    public boolean isLooping() {
        return f_119578_;
    }

    public double getX() {
        return f_119575_;
    }

    @Override
    public String toString() {
        return location + " volume " + f_119573_ + (f_119578_ ? " looping" : "") + " at "
                + f_119575_ + " " + f_119576_ + " " + f_119577_;
    }
}
