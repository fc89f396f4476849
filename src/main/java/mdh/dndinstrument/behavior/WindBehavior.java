/*
 * Plays sustained wind notes on the client, with at most one note sounding at a time. A press
 * stops every tracked sound, then starts a looping instance for the new key and stores it under an
 * octave_key id. A release only reports a note stop to AnimationDispatcher, so the note keeps
 * looping until the next press, an octave change, a stop request or exit. Animation events are
 * sent for every player, while sounds are handled only for a LocalPlayer.
 */
package mdh.dndinstrument.behavior;

import java.util.HashMap;
import java.util.Map;

import mdh.dndinstrument.animation.AnimationDispatcher;
import mdh.dndinstrument.instrument.InstrumentType;
import mdh.dndinstrument.instrument.NoteMappingUtil;
import mdh.dndinstrument.item.InstrumentItem;
import mdh.dndinstrument.sound.InstrumentSoundInstance;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class WindBehavior implements IInstrumentBehavior {
    /**
     * Each press clears the map before adding to it, so it holds at most one entry.
     */
    private final Map<String, InstrumentSoundInstance> activeSounds = new HashMap<>();

    @Override
    public void onEnterPerformanceMode(Player player, ItemStack itemStack) {
    }

    @Override
    public void onExitPerformanceMode(Player player, ItemStack itemStack) {
        stopAllSounds(player);
    }

    @Override
    public void onKeyPress(Player player, ItemStack itemStack, int keyIndex, int currentOctave) {
        InstrumentType type = ((InstrumentItem) itemStack.m_41720_()).getType();
        // An invalid key produces neither sound nor animation event.
        if (!type.isKeyValid(currentOctave, keyIndex)) return;
        
        if (player instanceof LocalPlayer) {
            // Clearing first makes the instrument monophonic; a second key replaces the first
            // instead of layering over it.
            stopAllSounds(player);
            String id = currentOctave + "_" + keyIndex;
            SoundEvent sound = NoteMappingUtil.getSound(type, currentOctave, keyIndex);
            if (sound != null) {
                InstrumentSoundInstance inst = new InstrumentSoundInstance(sound, player.m_20182_(), true,
                        NoteMappingUtil.getVolume(type, currentOctave, keyIndex));
                Minecraft.m_91087_().m_91106_().m_120367_(inst);
                activeSounds.put(id, inst);
            }
        }
        
        AnimationDispatcher.onNoteStart(player, itemStack, keyIndex + 1, currentOctave);
    }

    @Override
    public void onKeyRelease(Player player, ItemStack itemStack, int keyIndex, int currentOctave) {
        // The stop is reported for whichever key was released, and the looping sound is left
        // running.
        AnimationDispatcher.onNoteStop(player, itemStack, keyIndex + 1, currentOctave);
    }

    @Override
    public void onStopMelody(Player player, ItemStack itemStack) {
        stopAllSounds(player);
    }

    @Override
    public void onOctaveChange(Player player, ItemStack itemStack, int newOctave) {
        stopAllSounds(player);
    }

    private void stopAllSounds(Player player) {
        // For a non-local player the map is left untouched and nothing is stopped.
        if (player instanceof LocalPlayer) {
            for (InstrumentSoundInstance inst : activeSounds.values()) {
                inst.stopPlaying();
                Minecraft.m_91087_().m_91106_().m_120399_(inst);
            }
            activeSounds.clear();
        }
    }
}
