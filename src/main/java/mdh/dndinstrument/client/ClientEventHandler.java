/*
 * Turns key presses into instrument play on the client while the player holds an InstrumentItem
 * and has toggled performance mode. onKeyInput toggles the mode, then routes the record, octave
 * and seven note keys to the IInstrumentBehavior chosen for the held InstrumentType. It also sends
 * matching packets to the server and, while recording, adds NoteEvents to a MusicSequence. All
 * state is static and shared by the handlers. startPerformance fills it on entry; stopPerformance
 * ends recording and sheet playback and resets it, and is reached from the toggle key, Escape, or
 * a key or tick event that finds no instrument held. While performing, onMouseInput cancels mouse
 * buttons and onClientTick keeps f_35977_ at its entry value.
 */
package mdh.dndinstrument.client;

import java.util.HashMap;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

import mdh.dndinstrument.animation.AnimationDispatcher;
import mdh.dndinstrument.behavior.BagpipeBehavior;
import mdh.dndinstrument.behavior.DrumBehavior;
import mdh.dndinstrument.behavior.IInstrumentBehavior;
import mdh.dndinstrument.behavior.PluckedBehavior;
import mdh.dndinstrument.behavior.WindBehavior;
import mdh.dndinstrument.instrument.InstrumentType;
import mdh.dndinstrument.item.InstrumentItem;
import mdh.dndinstrument.item.SheetMusicItem;
import mdh.dndinstrument.music.MusicSequence;
import mdh.dndinstrument.music.NoteEvent;
import mdh.dndinstrument.network.AnimationEventC2SPacket;
import mdh.dndinstrument.network.ModNetwork;
import mdh.dndinstrument.network.MusicSequencePacket;
import mdh.dndinstrument.network.PlayNoteC2SPacket;
import mdh.dndinstrument.network.StopMelodyC2SPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 客户端事件处理：按键输入、演奏模式切换、自动乐谱播放。
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class ClientEventHandler {

    /**
     * Read elsewhere through isPerformanceMode; only the toggle key sets it true, and
     * stopPerformance sets it false.
     */
    private static boolean performanceMode = false;
    private static InstrumentType currentInstrument = null;
    private static IInstrumentBehavior currentBehavior = null;
    /**
     * Value of f_35977_ saved in startPerformance; the key and tick handlers write it back
     * whenever f_35977_ differs, so it keeps its entry value for the whole performance.
     */
    private static int lastSelectedSlot = 0;
    /**
     * Stack copy handed to the exit and recording hooks instead of the live stack; set on entry
     * and refreshed on each key that reaches the behavior lookup.
     */
    private static ItemStack lastInstrument = ItemStack.f_41583_;
    /**
     * Octave each note key (index 0 to 6) was pressed in, or -1 when no press is stored; a release
     * uses it so the note ends in the octave it began in. For example, pressing key 3 with
     * OCTAVE_UP held on a three-octave instrument that supports octave change stores 2 at index 2,
     * and releasing it after the modifier is let go still reports octave 2.
     */
    private static final int[] activeNoteOctaves = {-1, -1, -1, -1, -1, -1, -1};

    /**
     * isRecording and recordedSequence are set together in startRecording and cleared together in
     * stopRecording; event times are milliseconds after recordingStartTime.
     */
    private static boolean isRecording = false;
    private static long recordingStartTime = 0;
    private static MusicSequence recordedSequence = null;

    /**
     * One behavior per instrument type; FLUTE, HORN and SHAWM each get their own WindBehavior, and
     * LUTE and LYRE their own PluckedBehavior. For a type with no entry, startPerformance skips
     * the enter hook and onKeyInput stops at the behavior lookup.
     */
    private static final Map<InstrumentType, IInstrumentBehavior> BEHAVIORS = new HashMap<>();

    static {
        BEHAVIORS.put(InstrumentType.BAGPIPE, new BagpipeBehavior());
        BEHAVIORS.put(InstrumentType.DRUM, new DrumBehavior());
        BEHAVIORS.put(InstrumentType.FLUTE, new WindBehavior());
        BEHAVIORS.put(InstrumentType.LUTE, new PluckedBehavior());
        BEHAVIORS.put(InstrumentType.LYRE, new PluckedBehavior());
        BEHAVIORS.put(InstrumentType.HORN, new WindBehavior());
        BEHAVIORS.put(InstrumentType.SHAWM, new WindBehavior());
    }

    public static boolean isPerformanceMode() {
        return performanceMode;
    }

    /**
     * Movement keys pass the first filter in onKeyInput while performing, but no later branch
     * matches them, so they only run the slot, held-item and instrument refresh steps.
     */
    private static boolean isMovementKey(int key) {
        return key == GLFW.GLFW_KEY_W || key == GLFW.GLFW_KEY_A || key == GLFW.GLFW_KEY_S
                || key == GLFW.GLFW_KEY_D || key == GLFW.GLFW_KEY_SPACE || key == GLFW.GLFW_KEY_LEFT_SHIFT;
    }

    /**
     * Compares against each mapping's current key, so a rebound control still counts; while
     * performing, any key that is neither this nor a movement key is dropped.
     */
    private static boolean isModKey(int key) {
        return key == ModKeyBindings.PERFORMANCE_MODE.getKey().m_84873_()
                || key == ModKeyBindings.RECORD.getKey().m_84873_()
                || key == ModKeyBindings.KEY_1.getKey().m_84873_()
                || key == ModKeyBindings.KEY_2.getKey().m_84873_()
                || key == ModKeyBindings.KEY_3.getKey().m_84873_()
                || key == ModKeyBindings.KEY_4.getKey().m_84873_()
                || key == ModKeyBindings.KEY_5.getKey().m_84873_()
                || key == ModKeyBindings.KEY_6.getKey().m_84873_()
                || key == ModKeyBindings.KEY_7.getKey().m_84873_()
                || key == ModKeyBindings.OCTAVE_UP.getKey().m_84873_()
                || key == ModKeyBindings.OCTAVE_DOWN.getKey().m_84873_();
    }

    /**
     * Handles one key event in a fixed order. The toggle key works whenever an InstrumentItem is
     * held, Escape leaves the mode, and every other key needs the mode on. Those keys then restore
     * the slot, leave the mode if the instrument is gone, and refresh the type and behavior. Only
     * then are record, octave and note keys dispatched, each branch returning once handled.
     */
    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        int key = event.getKey();
        int action = event.getAction();
        LocalPlayer player = mc.f_91074_;

        // 切换演奏模式
        if (key == ModKeyBindings.PERFORMANCE_MODE.getKey().m_84873_() && action == GLFW.GLFW_PRESS) {
            ItemStack held = player.m_21205_();
            // Without an instrument in hand the key changes nothing, but the return below still
            // ends handling.
            if (held.m_41720_() instanceof InstrumentItem) {
                performanceMode = !performanceMode;
                if (performanceMode) {
                    startPerformance(player, held);
                } else {
                    stopPerformance(player);
                }
            }
            return;
        }

        // 退出演奏模式
        if (performanceMode && key == GLFW.GLFW_KEY_ESCAPE && action == GLFW.GLFW_PRESS) {
            stopPerformance(player);
            return;
        }

        // With the mode off, every key stops at the next line.
        if (performanceMode && !isMovementKey(key) && !isModKey(key)) return;
        if (!performanceMode) return;
        if (player.m_150109_().f_35977_ != lastSelectedSlot) {
            player.m_150109_().f_35977_ = lastSelectedSlot;
        }

        ItemStack held = player.m_21205_();
        // If the held item is no longer an instrument, the key ends the performance instead of
        // playing.
        if (!(held.m_41720_() instanceof InstrumentItem)) {
            stopPerformance(player);
            return;
        }

        InstrumentItem item = (InstrumentItem) held.m_41720_();
        // Re-read on every key, so the type and behavior follow the held item rather than the one
        // captured on entry.
        currentInstrument = item.getType();
        currentBehavior = BEHAVIORS.get(currentInstrument);
        if (currentBehavior == null) return;
        // A copy, as in startPerformance, so the exit hooks still get the instrument once it is gone.
        lastInstrument = held.m_41777_();

        // 录制
        if (key == ModKeyBindings.RECORD.getKey().m_84873_() && action == GLFW.GLFW_PRESS) {
            // Toggles on press only; a release of the record key falls through the octave checks,
            // matches no note key and does nothing.
            if (!isRecording) {
                startRecording(player);
            } else {
                stopRecording(player);
            }
            return;
        }

        // 八度切换
        if (key == ModKeyBindings.OCTAVE_UP.getKey().m_84873_() && (action == GLFW.GLFW_PRESS || action == GLFW.GLFW_RELEASE)) {
            // Press and release both call changeOctave, which recomputes the octave from the
            // modifier mappings at that moment.
            changeOctave(player, held);
            return;
        }
        if (key == ModKeyBindings.OCTAVE_DOWN.getKey().m_84873_() && (action == GLFW.GLFW_PRESS || action == GLFW.GLFW_RELEASE)) {
            changeOctave(player, held);
            return;
        }

        // Maps the seven note mappings to indexes 0 to 6; a key matching none leaves -1 and the
        // event ends with nothing done.
        int noteKey = -1;
        if (key == ModKeyBindings.KEY_1.getKey().m_84873_()) noteKey = 0;
        else if (key == ModKeyBindings.KEY_2.getKey().m_84873_()) noteKey = 1;
        else if (key == ModKeyBindings.KEY_3.getKey().m_84873_()) noteKey = 2;
        else if (key == ModKeyBindings.KEY_4.getKey().m_84873_()) noteKey = 3;
        else if (key == ModKeyBindings.KEY_5.getKey().m_84873_()) noteKey = 4;
        else if (key == ModKeyBindings.KEY_6.getKey().m_84873_()) noteKey = 5;
        else if (key == ModKeyBindings.KEY_7.getKey().m_84873_()) noteKey = 6;

        if (noteKey != -1) {
            if (action == GLFW.GLFW_PRESS) {
                // The octave comes from the modifiers held at press time; an octave and key pair
                // the instrument rejects is dropped before anything is stored or sent.
                int noteOctave = getModifierOctave(currentInstrument);
                if (!currentInstrument.isKeyValid(noteOctave, noteKey)) return;
                activeNoteOctaves[noteKey] = noteOctave;

                currentBehavior.onKeyPress(player, held, noteKey, noteOctave);
                // Keys go to the server 1-based, so index 0 is sent as key 1; handlePlayNote in
                // ClientPacketHandler works with key - 1.
                ModNetwork.sendToServer(new PlayNoteC2SPacket(
                        player.m_20148_(), currentInstrument, noteOctave, noteKey + 1, true));
                recordNote(noteKey, true, noteOctave);
            } else if (action == GLFW.GLFW_RELEASE) {
                // Falls back to the current modifier octave only when no press is stored, for
                // example for a key already down when startPerformance cleared the array.
                int noteOctave = activeNoteOctaves[noteKey] >= 0
                        ? activeNoteOctaves[noteKey] : getModifierOctave(currentInstrument);
                if (!currentInstrument.isKeyValid(noteOctave, noteKey)) return;

                currentBehavior.onKeyRelease(player, held, noteKey, noteOctave);
                // For FLUTE, SHAWM, HORN and BAGPIPE the server gets no note-off packet on
                // release; the behavior's onKeyRelease and the recording still see the release.
                boolean isLatchInstrument = currentInstrument == InstrumentType.FLUTE
                        || currentInstrument == InstrumentType.SHAWM
                        || currentInstrument == InstrumentType.HORN
                        || currentInstrument == InstrumentType.BAGPIPE;
                if (!isLatchInstrument) {
                    ModNetwork.sendToServer(new PlayNoteC2SPacket(
                            player.m_20148_(), currentInstrument, noteOctave, noteKey + 1, false));
                }
                recordNote(noteKey, false, noteOctave);
                // Marks the key as up, so a later release with no matching press uses the modifier
                // octave.
                activeNoteOctaves[noteKey] = -1;
            }

            if (player.m_150109_().f_35977_ != lastSelectedSlot) {
                player.m_150109_().f_35977_ = lastSelectedSlot;
            }
        }
    }

    /**
     * While performing, every cancelable mouse button event is cancelled, whatever the held item.
     */
    @SubscribeEvent
    public static void onMouseInput(InputEvent.MouseButton event) {
        if (performanceMode && event.isCancelable()) {
            event.setCanceled(true);
        }
    }

    /**
     * Runs once per tick in the END phase. While performing, it passes null to m_91152_ when
     * f_91080_ is set and restores f_35977_. It also ends the mode once the held item is not an
     * InstrumentItem, which catches item changes that arrive without a key event.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        if (performanceMode) {
            if (mc.f_91080_ != null) {
                mc.m_91152_(null);
            }
            if (mc.f_91074_.m_150109_().f_35977_ != lastSelectedSlot) {
                mc.f_91074_.m_150109_().f_35977_ = lastSelectedSlot;
            }
            ItemStack held = mc.f_91074_.m_21205_();
            if (!(held.m_41720_() instanceof InstrumentItem)) {
                stopPerformance(mc.f_91074_);
            }
        }
    }

    /**
     * The caller must have checked that held is an InstrumentItem, since the type is read through
     * a cast. Type, behavior, stack copy and f_35977_ are captured and stale note octaves cleared
     * before the enter hook runs.
     */
    private static void startPerformance(LocalPlayer player, ItemStack held) {
        currentInstrument = ((InstrumentItem) held.m_41720_()).getType();
        currentBehavior = BEHAVIORS.get(currentInstrument);
        lastInstrument = held.m_41777_();
        lastSelectedSlot = player.m_150109_().f_35977_;
        clearActiveNoteOctaves();

        if (currentBehavior != null) {
            currentBehavior.onEnterPerformanceMode(player, held);
        }
        player.m_5661_(Component.m_237113_("进入演奏模式 - " + currentInstrument.name()), true);
        ModNetwork.sendToServer(new AnimationEventC2SPacket(0, 0));

        // 自动演奏检查
        ItemStack offhand = player.m_21206_();
        // If the stack in offhand is a SheetMusicItem whose m_41784_ data fromNBT turns into a
        // sequence, SheetMusicPlayer starts it at once; a null result leaves the performance
        // manual.
        if (offhand.m_41720_() instanceof SheetMusicItem) {
            MusicSequence seq = MusicSequence.fromNBT(offhand.m_41784_());
            if (seq != null) {
                SheetMusicPlayer.start(seq, player, offhand);
                player.m_5661_(Component.m_237113_("§e正在自动演奏乐谱..."), true);
            }
        }
    }

    /**
     * Runs the exit hook with lastInstrument while currentBehavior is still set, and finishes any
     * recording, then stops sheet playback and sends both packets; only after that is the state
     * cleared. With no behavior, recording or playback active, those steps are skipped, but the
     * packets are still sent and the state reset.
     */
    private static void stopPerformance(LocalPlayer player) {
        if (currentBehavior != null) {
            currentBehavior.onExitPerformanceMode(player, lastInstrument);
        }
        if (isRecording) {
            stopRecording(player);
        }
        if (SheetMusicPlayer.isPlaying()) {
            SheetMusicPlayer.stop();
        }
        ModNetwork.sendToServer(new StopMelodyC2SPacket(player.m_20148_()));
        ModNetwork.sendToServer(new AnimationEventC2SPacket(1, 0));

        performanceMode = false;
        currentInstrument = null;
        currentBehavior = null;
        clearActiveNoteOctaves();
        player.m_5661_(Component.m_237113_("退出演奏模式"), true);
    }

    /**
     * Needs currentInstrument set, which onKeyInput ensures before reaching the record key; the
     * sequence is tagged with that instrument's ordinal and timing starts now.
     */
    private static void startRecording(LocalPlayer player) {
        isRecording = true;
        recordedSequence = new MusicSequence();
        recordedSequence.setInstrumentOrdinal(currentInstrument.ordinal());
        recordingStartTime = System.currentTimeMillis();
        player.m_5661_(Component.m_237113_("§c开始录制..."), true);
        AnimationDispatcher.onRecordingStart(player, lastInstrument);
    }

    /**
     * A sequence with no events is not sent to the server; AnimationDispatcher.onRecordingStop is
     * told either way, before the fields are cleared.
     */
    private static void stopRecording(LocalPlayer player) {
        if (recordedSequence != null && !recordedSequence.getEvents().isEmpty()) {
            player.m_5661_(Component.m_237113_("§a录制完成！共 " + recordedSequence.getNoteCount() + " 个音符"), true);
            ModNetwork.sendToServer(new MusicSequencePacket(recordedSequence));
        } else {
            player.m_5661_(Component.m_237113_("§e没有录制到任何音符"), true);
        }
        AnimationDispatcher.onRecordingStop(player, lastInstrument, recordedSequence);
        isRecording = false;
        recordedSequence = null;
    }

    /**
     * Stores one press or release as a millisecond offset from recordingStartTime with the 1-based
     * key; a press of index 4 made 1500 ms after recording began becomes time 1500, key 5. Does
     * nothing when not recording.
     */
    private static void recordNote(int noteKey, boolean start, int octave) {
        if (!isRecording || recordedSequence == null) return;
        long now = System.currentTimeMillis();
        NoteEvent event = new NoteEvent(now - recordingStartTime, octave, noteKey + 1, start,
                currentInstrument.ordinal());
        recordedSequence.addEvent(event);
    }

    /**
     * An octave key was pressed or released: the behavior and the server hear the octave that the
     * held modifiers now give, for an instrument whose octave can change.
     */
    private static void changeOctave(LocalPlayer player, ItemStack held) {
        // Instruments without octave change ignore both octave keys.
        if (!currentInstrument.supportsOctaveChange()) return;
        int newOctave = getModifierOctave(currentInstrument);
        currentBehavior.onOctaveChange(player, held, newOctave);
        ModNetwork.sendToServer(new AnimationEventC2SPacket(4, newOctave));
    }

    /**
     * OCTAVE_DOWN wins when both modifiers are held; with neither held the default octave is used.
     * For three octaves where octave 1 is named "mid", down gives 0, up gives 2 and no modifier
     * gives 1. An instrument with one octave or no octave change always gets 0.
     */
    private static int getModifierOctave(InstrumentType type) {
        if (!type.supportsOctaveChange() || type.getOctaveCount() <= 1) return 0;
        if (ModKeyBindings.OCTAVE_DOWN.m_90857_()) return 0;
        if (ModKeyBindings.OCTAVE_UP.m_90857_()) return type.getOctaveCount() - 1;
        return getDefaultOctave(type);
    }

    /**
     * Index of the first octave named exactly "mid", or 0 when there is none.
     */
    private static int getDefaultOctave(InstrumentType type) {
        for (int i = 0; i < type.getOctaveCount(); i++) {
            if ("mid".equals(type.getOctaveName(i))) {
                return i;
            }
        }
        return 0;
    }

    private static void clearActiveNoteOctaves() {
        for (int i = 0; i < activeNoteOctaves.length; i++) {
            activeNoteOctaves[i] = -1;
        }
    }
}
