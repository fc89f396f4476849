/*
 * Declares the animation hooks that AnimationDispatcher calls. Every method has an empty default
 * body, so an implementation overrides only the events it reacts to and silently ignores the rest.
 */
package mdh.dndinstrument.animation;

import mdh.dndinstrument.music.MusicSequence;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Listener for instrument state changes to trigger animations.
 */
public interface IInstrumentAnimationListener {
    default void onEnterPerformanceMode(Player player, ItemStack instrument) {}
    default void onExitPerformanceMode(Player player, ItemStack instrument) {}
    
    /**
     * Callers in these behaviors pass a one-based noteKey (keyIndex + 1); the drum always passes
     * octave 0.
     */
    default void onNoteStart(Player player, ItemStack instrument, int noteKey, int octave) {}
    default void onNoteStop(Player player, ItemStack instrument, int noteKey, int octave) {}
    
    default void onOctaveChanged(Player player, ItemStack instrument, int newOctave) {}
    
    default void onRecordingStart(Player player, ItemStack instrument) {}
    default void onRecordingStop(Player player, ItemStack instrument, MusicSequence recordedSequence) {}
    
    default void onSheetMusicPlaybackStart(Player player, ItemStack sheetMusic) {}
    // Called when sheet music playback finishes
    default void onSheetMusicPlaybackFinish(Player player, ItemStack sheetMusic) {}
}
