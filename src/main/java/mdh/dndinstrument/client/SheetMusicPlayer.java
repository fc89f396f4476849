/*
 * Plays a MusicSequence on the client by replaying its note events against wall-clock time on
 * every client tick. start records the sequence, player, sheet stack and start time; onClientTick
 * consumes each event whose timestamp has passed, plays a local sound when the held instrument has
 * that key, and sends each note start to the server. Once every event is consumed and the total
 * duration plus 500 ms has passed, it stops and reports the finish to AnimationDispatcher and the
 * server. All state is static, so only one sequence plays at a time, and start stops any running
 * one first.
 */
package mdh.dndinstrument.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import mdh.dndinstrument.animation.AnimationDispatcher;
import mdh.dndinstrument.instrument.InstrumentType;
import mdh.dndinstrument.instrument.NoteMappingUtil;
import mdh.dndinstrument.item.InstrumentItem;
import mdh.dndinstrument.music.MusicSequence;
import mdh.dndinstrument.music.NoteEvent;
import mdh.dndinstrument.network.ModNetwork;
import mdh.dndinstrument.network.PlayNoteC2SPacket;
import mdh.dndinstrument.network.SheetMusicFinishPacket;
import mdh.dndinstrument.sound.InstrumentSoundInstance;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class SheetMusicPlayer {
    private static MusicSequence currentSequence;
    /**
     * Wall-clock milliseconds at start; elapsed time is compared directly against NoteEvent
     * timestamps, so those are read as milliseconds from the start.
     */
    private static long startTime;
    /**
     * Index of the next unconsumed event; the tick loop halts at the first future timestamp, so
     * events must be ordered by timestamp or later ones wait behind an earlier-listed future one.
     */
    private static int eventIndex;
    private static boolean isPlaying = false;
    private static Player localPlayer;
    private static ItemStack sheetItem;
    /**
     * Keys are fresh random UUID strings, so entries never collide; the map is only a bag of
     * started sounds, emptied on a sustained note start and on stop.
     */
    private static final Map<String, SoundInstance> activePlaybackSounds = new HashMap<>();

    /**
     * For these types a new note start silences every recorded sound first, so one sustained note
     * rings at a time, and they play through InstrumentSoundInstance rather than
     * SimpleSoundInstance.
     */
    private static final Set<InstrumentType> SUSTAINED_INSTRUMENTS =
            Set.of(InstrumentType.FLUTE, InstrumentType.HORN, InstrumentType.SHAWM, InstrumentType.BAGPIPE);

    public static void start(MusicSequence seq, Player player, ItemStack sheet) {
        if (isPlaying) stop();
        currentSequence = seq;
        localPlayer = player;
        sheetItem = sheet;
        startTime = System.currentTimeMillis();
        eventIndex = 0;
        isPlaying = true;
        AnimationDispatcher.onSheetMusicPlaybackStart(player, sheet);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Acting only in the END phase runs the catch-up loop once per tick rather than twice.
        if (!isPlaying || currentSequence == null || event.phase != TickEvent.Phase.END) return;

        long elapsed = System.currentTimeMillis() - startTime;
        List<NoteEvent> events = currentSequence.getEvents();

        // Catches up on every due event in one tick: with elapsed 120 and events at 50, 100 and
        // 150, the first two play and eventIndex is left at 2.
        while (eventIndex < events.size() && events.get(eventIndex).getTimestamp() <= elapsed) {
            // The index advances before the null-player and instrument checks, so skipped events
            // are dropped, not retried on a later tick.
            NoteEvent e = events.get(eventIndex++);
            if (localPlayer == null) continue;
            ItemStack held = localPlayer.m_21205_();
            if (!(held.m_41720_() instanceof InstrumentItem instrItem)) continue;
            InstrumentType type = instrItem.getType();
            int octave = e.getOctave();
            // Event keys are 1-based while InstrumentType keys are 0-based: key 1 becomes index 0;
            // the server packet still gets the original e.getKey().
            int key = e.getKey() - 1;

            // Local sound only for keys this instrument has; the note is still sent to the server
            if (type.isKeyValid(octave, key)) {
                SoundEvent sound = NoteMappingUtil.getSound(type, octave, key);

                if (e.isStart()) {
                    if (SUSTAINED_INSTRUMENTS.contains(type)) {
                        // Stops all recorded sounds, including ones started by non-sustained types
                        // earlier in this playback.
                        for (SoundInstance s : activePlaybackSounds.values()) {
                            Minecraft.m_91087_().m_91106_().m_120399_(s);
                        }
                        activePlaybackSounds.clear();
                    }

                    if (sound != null) {
                        SoundInstance inst;
                        if (SUSTAINED_INSTRUMENTS.contains(type)) {
                            inst = new InstrumentSoundInstance(sound, localPlayer.m_20182_(), true, NoteMappingUtil.getVolume(type, octave, key));
                        } else {
                            inst = new SimpleSoundInstance(
                                    sound, SoundSource.PLAYERS, NoteMappingUtil.getVolume(type, octave, key), 1.0f,
                                    RandomSource.m_216327_(),
                                    localPlayer.m_20185_(), localPlayer.m_20186_(), localPlayer.m_20189_());
                        }
                        Minecraft.m_91087_().m_91106_().m_120367_(inst);
                        activePlaybackSounds.put(UUID.randomUUID().toString(), inst);
                    }
                }
            }

            // Sent for every start event even when the key is invalid locally; end events are
            // consumed without any packet.
            if (e.isStart()) {
                ModNetwork.sendToServer(new PlayNoteC2SPacket(localPlayer.m_20148_(), type, octave, e.getKey(), true));
            }
        }

        // A 500 ms grace after the total duration: with 4000 ms the player stops once elapsed
        // exceeds 4500.
        if (eventIndex >= events.size() && elapsed > currentSequence.getTotalDurationMillis() + 500) {
            // stop leaves localPlayer and sheetItem set, so they are still available for the
            // finish notifications below.
            stop();
            if (localPlayer != null && sheetItem != null) {
                AnimationDispatcher.onSheetMusicPlaybackFinish(localPlayer, sheetItem);
                ModNetwork.sendToServer(new SheetMusicFinishPacket());
            }
        }
    }

    public static void stop() {
        isPlaying = false;
        for (SoundInstance inst : activePlaybackSounds.values()) {
            // InstrumentSoundInstance gets its own stopPlaying call in addition to the sound
            // manager call below.
            if (inst instanceof InstrumentSoundInstance isi) isi.stopPlaying();
            Minecraft.m_91087_().m_91106_().m_120399_(inst);
        }
        activePlaybackSounds.clear();
        currentSequence = null;
        startTime = 0;
        eventIndex = 0;
    }

    public static boolean isPlaying() { return isPlaying; }
}
