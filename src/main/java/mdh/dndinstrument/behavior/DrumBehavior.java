/*
 * Plays one-shot drum hits on the client. Each press looks up the key at octave 0, whatever the
 * current octave is, plays that sound once with its mapped volume and reports a note start to
 * AnimationDispatcher. No state is kept, so release, stop, octave change and mode changes do
 * nothing.
 */
package mdh.dndinstrument.behavior;

import mdh.dndinstrument.animation.AnimationDispatcher;
import mdh.dndinstrument.instrument.InstrumentType;
import mdh.dndinstrument.instrument.NoteMappingUtil;
import mdh.dndinstrument.item.InstrumentItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class DrumBehavior implements IInstrumentBehavior {
    @Override
    public void onEnterPerformanceMode(Player player, ItemStack itemStack) {
    }

    @Override
    public void onExitPerformanceMode(Player player, ItemStack itemStack) {
    }

    @Override
    public void onKeyPress(Player player, ItemStack itemStack, int keyIndex, int currentOctave) {
        // Casts the held item to InstrumentItem; any other item throws ClassCastException.
        InstrumentType type = ((InstrumentItem) itemStack.m_41720_()).getType();
        // Octave 0 is used here and in the lookups below, so the currentOctave argument never
        // affects a drum hit.
        if (!type.isKeyValid(0, keyIndex)) return; 
        
        SoundEvent sound = NoteMappingUtil.getSound(type, 0, keyIndex);
        // Sound plays only for the local player. The note start below is still dispatched for any
        // player, even when no sound was found.
        if (sound != null && player instanceof LocalPlayer) {
            Minecraft.m_91087_().m_91106_().m_120367_(new SimpleSoundInstance(
                    sound, SoundSource.PLAYERS, NoteMappingUtil.getVolume(type, 0, keyIndex), 1.0f,
                    RandomSource.m_216327_(), player.m_20185_(), player.m_20186_(), player.m_20189_()));
        }
        
        // noteKey is one-based, so key index 2 is reported as 3 at octave 0.
        AnimationDispatcher.onNoteStart(player, itemStack, keyIndex + 1, 0);
    }

    @Override
    public void onKeyRelease(Player player, ItemStack itemStack, int keyIndex, int currentOctave) {
    }

    @Override
    public void onStopMelody(Player player, ItemStack itemStack) {
    }

    @Override
    public void onOctaveChange(Player player, ItemStack itemStack, int newOctave) {
    }
}
