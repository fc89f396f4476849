/*
 * Tests performance mode from key presses onward. K with an instrument in the main hand enters, K
 * or Escape leaves, keys 1 to 7 play notes, and numpad plus or minus chooses the octave while
 * held. Each test reads ClientEventHandler, the sound manager's playing list, the printed lines
 * and Game.HEARD. In HEARD, entering, leaving and octave changes are heard on the server, and note
 * starts and stops on the client. The Game.reset before each test leaves performance mode, so one
 * test's mode cannot leak into the next.
 */
package mdh.dndinstrument;

import static mdh.dndinstrument.Game.HEARD;
import static mdh.dndinstrument.Game.MC;
import static mdh.dndinstrument.Game.hold;
import static mdh.dndinstrument.Game.inventory;
import static mdh.dndinstrument.Game.press;
import static mdh.dndinstrument.Game.printed;
import static mdh.dndinstrument.Game.release;
import static mdh.dndinstrument.Game.sounds;
import static mdh.dndinstrument.Game.tap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_1;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_2;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_3;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_4;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_5;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_6;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_7;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_K;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_KP_ADD;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_KP_SUBTRACT;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import mdh.dndinstrument.client.ClientEventHandler;
import mdh.dndinstrument.init.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.world.item.ItemStack;

/** Performance mode, playing notes, changing octave; and the rules they rest on. */
class PerformanceTest {
    @BeforeEach
    void reset() {
        Game.reset();
    }

    /**
     * The sound at that index in start order, cast to reach its volume and looping flag.
     */
    private static AbstractSoundInstance playing(int index) {
        return (AbstractSoundInstance) MC.m_91106_().getPlaying().get(index);
    }

    @Test
    void kWithAnInstrumentEntersPerformanceModeAndKOrEscapeLeavesIt() {
        hold(ModItems.LUTE);
        tap(GLFW_KEY_K);
        assertTrue(ClientEventHandler.isPerformanceMode());
        // Entering prints an action bar message naming the instrument.
        assertTrue(printed("[Dev action bar] 进入演奏模式 - LUTE"));
        tap(GLFW_KEY_K);
        assertFalse(ClientEventHandler.isPerformanceMode());
        // Leaving tells the server to stop the melody.
        assertTrue(printed("StopMelodyC2SPacket"));
        tap(GLFW_KEY_K);
        tap(GLFW_KEY_ESCAPE);
        assertFalse(ClientEventHandler.isPerformanceMode());
        // Each entry and exit is heard once on the server, whether left by K or by Escape.
        assertEquals(List.of("server enter", "server exit", "server enter", "server exit"), HEARD);
    }

    @Test
    void kWithNoInstrumentInHandChangesNothing() {
        // Sheet music is not an instrument, so K neither enters nor prints anything.
        hold(ModItems.SHEET_MUSIC);
        tap(GLFW_KEY_K);
        assertFalse(ClientEventHandler.isPerformanceMode());
        assertTrue(Minecraft.PRINTED.isEmpty());
    }

    @Test
    void whilePerformingTheSlotStaysPinnedScreensCloseClicksAreCancelledAndLosingTheInstrumentEndsIt() {
        hold(ModItems.LUTE);
        tap(GLFW_KEY_K);
        MC.m_91152_(new Screen());
        // Key 3 is a note key and the third hotbar key too.
        tap(GLFW_KEY_3);
        // Ticked so the game handles the click left by key 3; f_35977_ still reads 0 afterwards,
        // and the screen is closed.
        MC.tick();
        assertEquals(0, inventory().f_35977_);
        assertNull(MC.f_91080_);
        // Clicks give true while performing and false afterwards, as the last assertion checks.
        assertTrue(MC.mouseClick());

        // Emptying slot 0 takes the instrument away, and the next tick ends performance mode.
        inventory().items[0] = ItemStack.f_41583_;
        MC.tick();
        assertFalse(ClientEventHandler.isPerformanceMode());
        assertFalse(MC.mouseClick());
    }

    @Test
    void noteKeysPlayTheInstrumentsNotesInTheMidOctaveAndPluckedNotesRingOn() {
        hold(ModItems.LYRE);
        tap(GLFW_KEY_K);
        tap(GLFW_KEY_1);
        // Keys 1 and 7 give lyre_mid_1 and lyre_mid_7, since playing starts in octave 1, the mid
        // one.
        tap(GLFW_KEY_7);
        assertEquals(List.of("dndinstrument:lyre_mid_1", "dndinstrument:lyre_mid_7"), sounds());
        // A plucked note does not loop, and both notes ring together.
        assertFalse(playing(0).isLooping());
        assertEquals(3.0f, playing(0).getVolume());
        // The taps report no noteStop: releasing a plucked key tells the listeners nothing.
        assertEquals(List.of("server enter", "client noteStart 1 1", "client noteStart 7 1"), HEARD);
        assertTrue(printed("Dev -> server: PlayNoteC2SPacket"));
    }

    @Test
    void windPlaysOneLoopingNoteAtATimeThatOutlastsItsKey() {
        hold(ModItems.FLUTE);
        tap(GLFW_KEY_K);
        tap(GLFW_KEY_1);
        assertEquals(List.of("dndinstrument:flute_mid_1"), sounds());
        // A wind note loops, so it lasts beyond its key.
        assertTrue(playing(0).isLooping());
        assertEquals(1.7f, playing(0).getVolume());
        // Pressing 2 replaces note 1 before anything is released.
        press(GLFW_KEY_2);
        assertEquals(List.of("dndinstrument:flute_mid_2"), sounds());
        // Releasing key 2 leaves its note sounding.
        release(GLFW_KEY_2);
        assertEquals(List.of("dndinstrument:flute_mid_2"), sounds());
        // Leaving silences the held note.
        tap(GLFW_KEY_ESCAPE);
        assertEquals(List.of(), sounds());
        // Each note's stop is heard when the next starts, and the last one's on leaving, before
        // the server's exit.
        assertEquals(List.of("server enter", "client noteStart 1 1", "client noteStop 1 1", "client noteStart 2 1",
                "client noteStop 2 1", "server exit"), HEARD);
    }

    @Test
    void drumPlaysOnlyKeysOneAndTwoAndHornPlaysTheGoatHorns() {
        hold(ModItems.DRUM);
        tap(GLFW_KEY_K);
        // Key 3 is not a drum key and plays nothing.
        tap(GLFW_KEY_3);
        tap(GLFW_KEY_1);
        tap(GLFW_KEY_2);
        assertEquals(List.of("dndinstrument:drum_drum_1", "dndinstrument:drum_drum_2"), sounds());
        // Drum key 1 plays at 3.2 and key 2 at 1.0, as NoteMappingUtil's table gives.
        assertEquals(3.2f, playing(0).getVolume());
        assertEquals(1.0f, playing(1).getVolume());
        // Leaves the drum before taking the horn, so that the next K enters with the horn.
        tap(GLFW_KEY_K);

        hold(ModItems.HORN);
        tap(GLFW_KEY_K);
        // Key 6 is missing from the horn's table, and key 5 plays goat horn sound 4, because keys
        // are numbered from 0 in the table.
        tap(GLFW_KEY_6);
        tap(GLFW_KEY_5);
        // The drum sounds started before leaving are still playing.
        assertEquals(List.of("dndinstrument:drum_drum_1", "dndinstrument:drum_drum_2",
                "minecraft:item.goat_horn.sound.4"), sounds());
    }

    @Test
    void bagpipePlaysOneMelodyNoteOverADroneThatLastsThePerformance() {
        hold(ModItems.BAGPIPE);
        tap(GLFW_KEY_K);
        // Entering with the bagpipe starts the drone before any key is pressed.
        assertEquals(List.of("dndinstrument:bagpipe_drone_1"), sounds());
        assertEquals(0.5f, playing(0).getVolume());
        assertTrue(playing(0).isLooping());
        tap(GLFW_KEY_1);
        // Key 2 replaces key 1's melody note while the drone goes on.
        tap(GLFW_KEY_2);
        assertEquals(List.of("dndinstrument:bagpipe_drone_1", "dndinstrument:bagpipe_mid_2"), sounds());
        // Holding minus moves to octave 0 and stops the melody note, leaving the drone.
        press(GLFW_KEY_KP_SUBTRACT);
        assertEquals(List.of("dndinstrument:bagpipe_drone_1"), sounds());
        // Key 4 exists in the low octave, which lacks only keys 1 to 3.
        tap(GLFW_KEY_4);
        assertEquals(List.of("dndinstrument:bagpipe_drone_1", "dndinstrument:bagpipe_low_4"), sounds());
        // Leaving stops the drone as well as the melody.
        tap(GLFW_KEY_K);
        assertEquals(List.of(), sounds());
    }

    @Test
    void aKeyTheOctaveLacksPlaysAndSendsNothing() {
        hold(ModItems.BAGPIPE);
        tap(GLFW_KEY_K);
        // Clears what entering printed, so only the key taps are checked.
        Minecraft.PRINTED.clear();
        // Key 7 is missing from the bagpipe's octave 1, and key 3, tapped below with minus held,
        // is missing from octave 0; neither one sounds or sends anything.
        tap(GLFW_KEY_7);
        press(GLFW_KEY_KP_SUBTRACT);
        tap(GLFW_KEY_3);
        assertEquals(List.of("dndinstrument:bagpipe_drone_1"), sounds());
        assertFalse(printed("PlayNoteC2SPacket"));
    }

    @Test
    void holdingAnOctaveKeyStopsTheSoundingNoteAndTellsTheServer() {
        hold(ModItems.FLUTE);
        tap(GLFW_KEY_K);
        tap(GLFW_KEY_1);
        // Pressing plus stops the sounding flute note.
        press(GLFW_KEY_KP_ADD);
        assertEquals(List.of(), sounds());
        release(GLFW_KEY_KP_ADD);
        // Releasing plus returns to octave 1, and the server hears both changes.
        assertTrue(HEARD.containsAll(List.of("server octave 2", "server octave 1")));
    }

    @Test
    void numpadPlusHeldPicksTheHighestOctaveMinusTheLowestAndMinusWinsOverPlus() {
        hold(ModItems.FLUTE);
        tap(GLFW_KEY_K);
        press(GLFW_KEY_KP_ADD);
        // With plus held, key 1 plays in octave 2, the high one.
        tap(GLFW_KEY_1);
        assertEquals(List.of("dndinstrument:flute_high_1"), sounds());
        press(GLFW_KEY_KP_SUBTRACT);
        tap(GLFW_KEY_2);
        // With both held, key 2 plays low, so minus wins.
        assertEquals(List.of("dndinstrument:flute_low_2"), sounds());
        assertTrue(HEARD.containsAll(List.of("server octave 2", "server octave 0")));
    }

    @Test
    void withNoOctaveNamedMidTheFirstOctaveIsTheDefault() {
        hold(ModItems.SHAWM);
        tap(GLFW_KEY_K);
        tap(GLFW_KEY_1);
        // The shawm starts on shawm_mid_1, which is its octave 0 sound, as getSoundKey(0, 6) in
        // InstrumentTypeTest shows, and it plays at volume 1.5.
        assertEquals(List.of("dndinstrument:shawm_mid_1"), sounds());
        assertEquals(1.5f, playing(0).getVolume());
    }
}
