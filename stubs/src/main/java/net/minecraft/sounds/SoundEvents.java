// Stand-in for Minecraft 1.20.1 (not the game's code): the game's own sounds that the mod plays.
package net.minecraft.sounds;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /** GOAT_HORN_SOUND_VARIANTS: item.goat_horn.sound.0 to .7. */
    public static final List<Holder.Reference<SoundEvent>> f_215702_ = IntStream.range(0, 8)
            .mapToObj(i -> new Holder.Reference<>(
                    SoundEvent.m_262824_(new ResourceLocation("item.goat_horn.sound." + i))))
            .toList();
}
