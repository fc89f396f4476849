/*
 * Tests recording, the sheet music item and playback. Game drives the local player with key taps
 * and item use, and results are read from the inventory, the dropped entities, the playing sounds,
 * the printed lines and Game.HEARD. In performance mode, K enters, L starts recording and L again
 * stops it. The stop puts a sheet in the inventory, drops it when the inventory is full, or only
 * prints a message when no notes were played. A sheet plays when right-clicked with an instrument
 * in hand, or on entering performance mode with it in the offhand, and ends on its own or on
 * leaving.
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
import static mdh.dndinstrument.Game.tickUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_1;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_K;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import mdh.dndinstrument.client.SheetMusicPlayer;
import mdh.dndinstrument.init.ModItems;
import mdh.dndinstrument.instrument.InstrumentType;
import mdh.dndinstrument.item.SheetMusicItem;
import mdh.dndinstrument.music.MusicSequence;
import mdh.dndinstrument.music.NoteEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** Recording, the sheet music item and its playback. */
class MusicTest {
    /**
     * Every test starts outside performance mode with empty hands, silence and nothing printed or
     * heard.
     */
    @BeforeEach
    void reset() {
        Game.reset();
    }

    /** A sheet of the instrument with presses of key 1 at the given times, each released 50 ms later. */
    private static ItemStack sheet(InstrumentType type, long... presses) {
        MusicSequence sequence = new MusicSequence();
        // The sheet's own instrument is what its name and tooltip show, as the item test below
        // checks with LUTE.
        sequence.setInstrumentOrdinal(type.ordinal());
        for (long time : presses) {
            // Key 1 in octave 1, so sheet(LUTE, 0, 450) holds four events: presses at 0 and 450,
            // releases at 50 and 500.
            sequence.addEvent(new NoteEvent(time, 1, 1, true, type.ordinal()));
            sequence.addEvent(new NoteEvent(time + 50, 1, 1, false, type.ordinal()));
        }
        // Builds the item from the sequence's NBT form.
        return SheetMusicItem.createFromNBT(sequence.writeToNBT());
    }

    @Test
    void recordingTurnsThePlayedNotesIntoSheetMusicInTheInventory() throws InterruptedException {
        hold(ModItems.LUTE);
        tap(GLFW_KEY_K);
        tap(GLFW_KEY_L);
        press(GLFW_KEY_1);
        // Holding the key at least 100 ms lets the gap between the press and release events be
        // checked below.
        Thread.sleep(120);
        release(GLFW_KEY_1);
        tap(GLFW_KEY_L);

        // The lute occupies slot 0, so the new sheet lands in slot 1.
        ItemStack sheet = inventory().items[1];
        assertInstanceOf(SheetMusicItem.class, sheet.m_41720_());
        List<NoteEvent> events = MusicSequence.fromNBT(sheet.m_41784_()).getEvents();
        // Only the press and release of key 1 are recorded; K and L are not notes.
        assertEquals(2, events.size());
        assertTrue(events.get(0).isStart() && !events.get(1).isStart());
        assertTrue(events.get(1).getTimestamp() - events.get(0).getTimestamp() >= 100);
        // Octave 1 is where playing starts, and the number key 1 is stored as key 1.
        assertEquals(List.of(1, 1), List.of(events.get(1).getOctave(), events.get(1).getKey()));
        // The listener reports 1 note for two events, since presses are counted; "1 Lute" is the
        // held stack's text.
        assertTrue(HEARD.containsAll(List.of("client recordingStart", "client recordingStop 1 on 1 Lute")));
    }

    @Test
    void aRecordingWithNoNotesSendsNothingAndSaysSo() {
        hold(ModItems.LUTE);
        tap(GLFW_KEY_K);
        tap(GLFW_KEY_L);
        tap(GLFW_KEY_L);
        // The no-notes message is printed and no MusicSequencePacket goes out.
        assertTrue(printed("没有录制到任何音符"));
        assertFalse(printed("MusicSequencePacket"));
        assertTrue(HEARD.contains("client recordingStop 0 on 1 Lute"));
    }

    @Test
    void leavingPerformanceModeEndsTheRecordingAndAFullInventoryDropsTheSheet() {
        hold(ModItems.LUTE);
        tap(GLFW_KEY_K);
        // Fills slots 1 to 35 with drums, leaving only the lute in slot 0, so the sheet has
        // nowhere to go.
        Arrays.fill(inventory().items, 1, 36, new ItemStack(ModItems.DRUM.get()));
        tap(GLFW_KEY_L);
        tap(GLFW_KEY_1);
        // Leaving performance mode stops the recording too, and with no room the sheet becomes an
        // item entity in the server level.
        tap(GLFW_KEY_ESCAPE);
        assertInstanceOf(SheetMusicItem.class, ((ItemEntity) MC.serverLevel.entities.get(0)).getItem().m_41720_());

        // Dropping the instrument ends it too, and listeners still get the instrument.
        HEARD.clear();
        tap(GLFW_KEY_K);
        tap(GLFW_KEY_L);
        tap(GLFW_KEY_1);
        // The empty hand is noticed on the tick, so the tick after dropping is what ends the
        // performance and the recording.
        MC.dropSelected();
        MC.tick();
        assertTrue(HEARD.contains("client recordingStop 1 on 1 Lute"), HEARD.toString());
    }

    @Test
    void theSheetShowsItsInstrumentLengthAndNoteCount() {
        ItemStack sheet = sheet(InstrumentType.LUTE, 0, 450);
        // The name puts the instrument's enum name between colour codes.
        assertEquals("§e乐谱 (LUTE§e)", sheet.m_41720_().m_7626_(sheet).getString());
        List<Component> tooltip = new ArrayList<>();
        sheet.m_41720_().m_7373_(sheet, MC.f_91073_, tooltip, TooltipFlag.NORMAL);
        // The last event is at 450 + 50 = 500 ms, shown as 10 ticks at 50 ms each; the count of 2
        // counts the presses, not the four events.
        assertEquals(List.of("乐器: LUTE", "时长: 10 ticks", "音符数: 2"), tooltip.stream().map(Component::getString).toList());
        assertEquals(10, SheetMusicItem.getTotalDuration(sheet));
        assertEquals(2, SheetMusicItem.getNoteCount(sheet));

        // A sheet never written to has no sequence: zero notes and a plain name.
        ItemStack blank = new ItemStack(ModItems.SHEET_MUSIC.get());
        assertEquals(0, SheetMusicItem.getNoteCount(blank));
        assertFalse(blank.m_41720_().m_7626_(blank).getString().contains("乐谱"));
    }

    @Test
    void rightClickingASheetPlaysItOnTheHeldInstrumentAndEnds500MsAfterTheLastEvent() throws InterruptedException {
        hold(ModItems.LYRE);
        // Lyre in hand and a lute sheet in the offhand: the printed lyre_mid_1 shows that the held
        // instrument's sounds are used.
        inventory().offhand = sheet(InstrumentType.LUTE, 0, 100);
        long start = System.currentTimeMillis();
        MC.useItem();
        assertTrue(tickUntil(() -> HEARD.contains("server sheetFinish"), 3000));
        // The last event is at 150 ms, and playback ends 500 ms later, so at least 650 ms pass
        // before the server hears the finish.
        assertTrue(System.currentTimeMillis() - start >= 650);
        // The client hears start and finish, then the server hears finish from
        // SheetMusicFinishPacket; played notes reach no note listener, since nothing else is in
        // HEARD.
        assertEquals(List.of("client sheetStart", "client sheetFinish", "server sheetFinish"), HEARD);
        assertTrue(printed("play dndinstrument:lyre_mid_1"));
        // Sheet notes are relayed like played ones, here to Alex, 10 blocks away.
        assertTrue(printed("server -> Alex: PlayNoteS2CPacket"));
        assertFalse(SheetMusicPlayer.isPlaying());
    }

    @Test
    void aSheetInTheOffhandPlaysOnEnteringSustainedOneNoteAtATimeAndLeavingStopsIt() throws InterruptedException {
        hold(ModItems.FLUTE);
        inventory().offhand = sheet(InstrumentType.FLUTE, 0, 100);
        // Entering with a sheet in the offhand starts playback at once.
        tap(GLFW_KEY_K);
        assertTrue(SheetMusicPlayer.isPlaying());
        // Waits until both presses have started flute_mid_1, looping at volume 1.7.
        assertTrue(tickUntil(() -> Minecraft.PRINTED.stream()
                .filter(line -> line.contains("play dndinstrument:flute_mid_1 volume 1.7 looping")).count() == 2, 2000));
        // The releases at 50 and 150 ms do not end a wind note, so one flute_mid_1 is still
        // playing, and it plays alone.
        assertEquals(List.of("dndinstrument:flute_mid_1"), sounds());
        tap(GLFW_KEY_ESCAPE);
        // Escape stops playback and every sound it left.
        assertFalse(SheetMusicPlayer.isPlaying());
        assertEquals(List.of(), sounds());
    }
}
