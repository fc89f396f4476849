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

/**
 * Fire-and-forget notes: no sound is kept, so overlapping notes ring together. Release, stop and
 * octave change cannot cut them short.
 */
public class PluckedBehavior implements IInstrumentBehavior {
    @Override
    public void onEnterPerformanceMode(Player player, ItemStack itemStack) {
    }

    @Override
    public void onExitPerformanceMode(Player player, ItemStack itemStack) {
    }

    @Override
    public void onKeyPress(Player player, ItemStack itemStack, int keyIndex, int currentOctave) {
        // Plucked instruments: play immediately on press; the sound keeps playing after the key
        // is released (natural decay).
        
        InstrumentType type = ((InstrumentItem) itemStack.m_41720_()).getType();
        // Unlike drums, the current octave is used both for the check and for the lookup.
        if (!type.isKeyValid(currentOctave, keyIndex)) return;
        
        SoundEvent sound = NoteMappingUtil.getSound(type, currentOctave, keyIndex);
        if (sound != null && player instanceof LocalPlayer) {
            // Use standard SimpleSoundInstance to avoid looping or stopping logic.
            // This ensures it plays out its natural length (resonance/decay).
            Minecraft.m_91087_().m_91106_().m_120367_(new SimpleSoundInstance(
                    sound, SoundSource.PLAYERS, NoteMappingUtil.getVolume(type, currentOctave, keyIndex), 1.0f,
                    RandomSource.m_216327_(), player.m_20185_(), player.m_20186_(), player.m_20189_()));
        }
        
        // Fires even when the sound is missing or the player is not local. No matching onNoteStop
        // is ever sent for these notes.
        AnimationDispatcher.onNoteStart(player, itemStack, keyIndex + 1, currentOctave);
    }

    @Override
    public void onKeyRelease(Player player, ItemStack itemStack, int keyIndex, int currentOctave) {
        // Plucked instruments: do NOT stop sound on release.
    }

    @Override
    public void onStopMelody(Player player, ItemStack itemStack) {
        // Plucked sounds are not tracked, so there is nothing to stop here.
    }

    /**
     * Notes already ringing are left alone.
     */
    @Override
    public void onOctaveChange(Player player, ItemStack itemStack, int newOctave) {
    }
}
