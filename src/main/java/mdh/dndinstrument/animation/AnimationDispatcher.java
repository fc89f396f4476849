/*
 * Fans out instrument events to a single static list of animation listeners that is shared by all
 * callers. A listener is added only if no equal listener is already present, so each registered
 * listener receives each event once. Every dispatch method walks the list in registration order
 * and calls the matching listener method inside its own try block. An Exception from one listener
 * is logged and the loop continues, so later listeners still get the event.
 */
package mdh.dndinstrument.animation;

import java.util.ArrayList;
import java.util.List;

import mdh.dndinstrument.Dndinstrument;
import mdh.dndinstrument.music.MusicSequence;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AnimationDispatcher {
    /**
     * Insertion order is dispatch order. The list lives for the whole process and holds every
     * listener until it is unregistered.
     */
    private static final List<IInstrumentAnimationListener> listeners = new ArrayList<>();

    public static void registerListener(IInstrumentAnimationListener listener) {
        // contains compares with equals, so registering the same listener twice leaves one entry;
        // without this check it would be called twice per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregisterListener(IInstrumentAnimationListener listener) {
        // Removing a listener that was never registered leaves the list unchanged.
        listeners.remove(listener);
    }

    public static void onEnterPerformanceMode(Player player, ItemStack instrument) {
        for (IInstrumentAnimationListener l : listeners) {
            try {
                l.onEnterPerformanceMode(player, instrument);
            } catch (Exception e) {
                Dndinstrument.LOGGER.error("Listener error", e);
            }
        }
    }

    public static void onExitPerformanceMode(Player player, ItemStack instrument) {
        for (IInstrumentAnimationListener l : listeners) {
            try {
                l.onExitPerformanceMode(player, instrument);
            } catch (Exception e) {
                Dndinstrument.LOGGER.error("Listener error", e);
            }
        }
    }

    /**
     * noteKey is forwarded unchanged; the behaviors here pass keyIndex + 1, so key index 0 arrives
     * as noteKey 1.
     */
    public static void onNoteStart(Player player, ItemStack instrument, int noteKey, int octave) {
        for (IInstrumentAnimationListener l : listeners) {
            try {
                l.onNoteStart(player, instrument, noteKey, octave);
            } catch (Exception e) {
                Dndinstrument.LOGGER.error("Listener error", e);
            }
        }
    }

    public static void onNoteStop(Player player, ItemStack instrument, int noteKey, int octave) {
        for (IInstrumentAnimationListener l : listeners) {
            try {
                l.onNoteStop(player, instrument, noteKey, octave);
            } catch (Exception e) {
                Dndinstrument.LOGGER.error("Listener error", e);
            }
        }
    }

    public static void onOctaveChanged(Player player, ItemStack instrument, int newOctave) {
        for (IInstrumentAnimationListener l : listeners) {
            try {
                l.onOctaveChanged(player, instrument, newOctave);
            } catch (Exception e) {
                Dndinstrument.LOGGER.error("Listener error", e);
            }
        }
    }

    public static void onRecordingStart(Player player, ItemStack instrument) {
        for (IInstrumentAnimationListener l : listeners) {
            try {
                l.onRecordingStart(player, instrument);
            } catch (Exception e) {
                Dndinstrument.LOGGER.error("Listener error", e);
            }
        }
    }

    /**
     * The recorded sequence is handed to every listener as the same object, so a listener that
     * changes it affects the listeners after it.
     */
    public static void onRecordingStop(Player player, ItemStack instrument, MusicSequence recordedSequence) {
        for (IInstrumentAnimationListener l : listeners) {
            try {
                l.onRecordingStop(player, instrument, recordedSequence);
            } catch (Exception e) {
                Dndinstrument.LOGGER.error("Listener error", e);
            }
        }
    }

    public static void onSheetMusicPlaybackStart(Player player, ItemStack sheetMusic) {
        for (IInstrumentAnimationListener l : listeners) {
            try {
                l.onSheetMusicPlaybackStart(player, sheetMusic);
            } catch (Exception e) {
                Dndinstrument.LOGGER.error("Listener error", e);
            }
        }
    }

    public static void onSheetMusicPlaybackFinish(Player player, ItemStack sheetMusic) {
        for (IInstrumentAnimationListener l : listeners) {
            try {
                l.onSheetMusicPlaybackFinish(player, sheetMusic);
            } catch (Exception e) {
                Dndinstrument.LOGGER.error("Listener error", e);
            }
        }
    }
}
