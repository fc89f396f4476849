/*
 * Tests the mod's messages. Alex's client messages are fed straight to the server through
 * ModNetwork.INSTANCE.receiveOnServer, and the local player's go through key taps or
 * ModNetwork.sendToServer. Printed lines, sounds and the inventory show what the server relayed or
 * gave. Relays go to players near the sender, Alex himself included, so Dev at 10 blocks hears
 * Alex's notes and Far at 100 gets nothing; the server acts only for an instrument the sender
 * holds. The last test passes each of the nine message types through encode and the buffer
 * constructor and compares every declared field.
 */
package mdh.dndinstrument;

import static mdh.dndinstrument.Game.ALEX;
import static mdh.dndinstrument.Game.MC;
import static mdh.dndinstrument.Game.hold;
import static mdh.dndinstrument.Game.printed;
import static mdh.dndinstrument.Game.sounds;
import static mdh.dndinstrument.Game.tap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_1;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_K;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import io.netty.buffer.Unpooled;
import mdh.dndinstrument.init.ModItems;
import mdh.dndinstrument.instrument.InstrumentType;
import mdh.dndinstrument.item.SheetMusicItem;
import mdh.dndinstrument.music.MusicSequence;
import mdh.dndinstrument.music.NoteEvent;
import mdh.dndinstrument.network.AnimationEventC2SPacket;
import mdh.dndinstrument.network.DroneControlC2SPacket;
import mdh.dndinstrument.network.DroneControlS2CPacket;
import mdh.dndinstrument.network.ModNetwork;
import mdh.dndinstrument.network.MusicSequencePacket;
import mdh.dndinstrument.network.PlayNoteC2SPacket;
import mdh.dndinstrument.network.PlayNoteS2CPacket;
import mdh.dndinstrument.network.SheetMusicFinishPacket;
import mdh.dndinstrument.network.StopMelodyC2SPacket;
import mdh.dndinstrument.network.StopMelodyS2CPacket;

import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

/** Notes heard by others; the server's checks; every message through its bytes. */
class NetworkTest {
    @BeforeEach
    void reset() {
        Game.reset();
    }

    /** A message from Alex's client reaches the server. */
    private static void fromAlex(Object message) {
        // Skips Alex's client and the bytes; the server handles the message as sent by ALEX.
        ModNetwork.INSTANCE.receiveOnServer(message, ALEX);
    }

    private static void alexHolds(RegistryObject<Item> item) {
        // Game.reset emptied Alex's inventory, so this is the only item he has.
        ALEX.m_150109_().items[0] = new ItemStack(item.get());
    }

    @Test
    void aNearbyPlayersNotesAreRelayedAndPlayedWhereHeIsUntilReleasedOrHeStops() {
        alexHolds(ModItems.LUTE);
        // Octave 1, key 3, pressed: the relay makes Dev's client play lute_mid_3.
        fromAlex(new PlayNoteC2SPacket(ALEX.m_20148_(), InstrumentType.LUTE, 1, 3, true));
        assertEquals(List.of("dndinstrument:lute_mid_3"), sounds());
        MC.tick();
        // Read after a tick: the sound is placed at Alex's x of 10, not at Dev.
        assertEquals(10.0, ((AbstractSoundInstance) MC.m_91106_().getPlaying().get(0)).getX());
        // The relay goes to Alex as well, though he has no client in this game.
        assertTrue(printed("server -> Alex: PlayNoteS2CPacket (no client here)"));
        assertFalse(printed("server -> Far"), "a player 100 blocks away gets no relay");

        // The matching release stops that note.
        fromAlex(new PlayNoteC2SPacket(ALEX.m_20148_(), InstrumentType.LUTE, 1, 3, false));
        assertEquals(List.of(), sounds());

        // Notes in octaves 0 and 2 sound together, so the lute does not cut one note off with the
        // next.
        fromAlex(new PlayNoteC2SPacket(ALEX.m_20148_(), InstrumentType.LUTE, 0, 1, true));
        fromAlex(new PlayNoteC2SPacket(ALEX.m_20148_(), InstrumentType.LUTE, 2, 7, true));
        assertEquals(2, sounds().size());
        // StopMelody ends all of Alex's notes at once.
        fromAlex(new StopMelodyC2SPacket(ALEX.m_20148_()));
        assertEquals(List.of(), sounds());
    }

    @Test
    void aNearbyBagpipersDroneStartsAndStops() {
        alexHolds(ModItems.BAGPIPE);
        // The on message with 1 starts bagpipe_drone_1 where Dev can hear it.
        fromAlex(new DroneControlC2SPacket(ALEX.m_20148_(), true, 1));
        assertEquals(List.of("dndinstrument:bagpipe_drone_1"), sounds());
        // The off message silences the drone.
        fromAlex(new DroneControlC2SPacket(ALEX.m_20148_(), false, 0));
        assertEquals(List.of(), sounds());
    }

    @Test
    void theServerRelaysNothingForAnInstrumentTheSenderDoesNotHold() {
        // Alex holds a drum, so neither the lute note nor the drone is relayed, and nothing is
        // printed going out from the server.
        alexHolds(ModItems.DRUM);
        fromAlex(new PlayNoteC2SPacket(ALEX.m_20148_(), InstrumentType.LUTE, 1, 1, true));
        fromAlex(new DroneControlC2SPacket(ALEX.m_20148_(), true, 1));
        assertFalse(printed("server ->"));
        assertEquals(List.of(), sounds());
    }

    @Test
    void theSendersOwnClientIgnoresTheRelayOfHisNote() {
        hold(ModItems.FLUTE);
        tap(GLFW_KEY_K);
        // Dev's own note comes back from the server, yet only one flute_mid_1 plays: the client
        // that sent it ignores the relay.
        tap(GLFW_KEY_1);
        assertTrue(printed("server -> Dev: PlayNoteS2CPacket"));
        assertEquals(List.of("dndinstrument:flute_mid_1"), sounds());
    }

    @Test
    void theServerGivesASheetOnlyToOneHoldingItsInstrumentAndRefusesOnePast5000Events() {
        MusicSequence sequence = new MusicSequence();
        // 5000 press events, exactly the limit; the sequence's instrument ordinal is left as
        // built, and the assertions show that a bagpipe is needed.
        for (int i = 0; i < 5000; i++) sequence.addEvent(new NoteEvent(i, 1, 1, true, 0));
        // Sent with nothing in hand: no sheet.
        ModNetwork.sendToServer(new MusicSequencePacket(sequence));
        hold(ModItems.DRUM);
        // A drum in hand is not a bagpipe either, so slot 1 stays empty.
        ModNetwork.sendToServer(new MusicSequencePacket(sequence));
        assertTrue(Game.inventory().items[1].isEmpty(), "no bagpipe in hand, no sheet");
        // A bagpipe in the offhand counts as holding the instrument.
        Game.inventory().offhand = new ItemStack(ModItems.BAGPIPE.get());
        ModNetwork.sendToServer(new MusicSequencePacket(sequence));
        // The drum holds slot 0, so the sheet lands in slot 1.
        assertInstanceOf(SheetMusicItem.class, Game.inventory().items[1].m_41720_());
        // Now 5001 events, one past the limit, so the server refuses it and slot 2 stays empty.
        sequence.addEvent(new NoteEvent(5000, 1, 1, true, 0));
        ModNetwork.sendToServer(new MusicSequencePacket(sequence));
        assertTrue(Game.inventory().items[2].isEmpty());
    }

    @Test
    void everyMessageSurvivesItsEncodeAndDecode() throws ReflectiveOperationException {
        UUID id = UUID.randomUUID();
        MusicSequence sequence = new MusicSequence();
        sequence.setInstrumentOrdinal(InstrumentType.SHAWM.ordinal());
        // A timestamp too large for an int, so it must travel as a long.
        sequence.addEvent(new NoteEvent(1234567890123L, 2, 7, true, 6));
        sequence.addEvent(new NoteEvent(1234567890124L, 2, 7, false, 6));
        // Values such as key 255 and 200 and the negative -3 must come back exactly as written.
        List<Object> messages = List.of(new PlayNoteC2SPacket(id, InstrumentType.HORN, 2, 255, true),
                new PlayNoteS2CPacket(id, 3, 1, 200, false), new StopMelodyC2SPacket(id), new StopMelodyS2CPacket(id),
                new DroneControlC2SPacket(id, true, 2), new DroneControlS2CPacket(id, false, 5),
                new MusicSequencePacket(sequence), new AnimationEventC2SPacket(4, -3), new SheetMusicFinishPacket());
        // The list must cover exactly the registered types, so a new message without a case here
        // fails.
        assertEquals(ModNetwork.INSTANCE.getMessageTypes(), messages.stream().map(Object::getClass)
                .collect(Collectors.toSet()));
        for (Object message : messages) {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            // Found by reflection: each message class needs a public encode(FriendlyByteBuf) and a
            // public constructor taking the buffer.
            message.getClass().getMethod("encode", FriendlyByteBuf.class).invoke(message, buf);
            Object read = message.getClass().getConstructor(FriendlyByteBuf.class).newInstance(buf);
            // Nothing is left unread, so decoding consumes exactly what encoding wrote.
            assertEquals(0, buf.readableBytes(), message.getClass().getSimpleName());
            for (Field field : message.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                // Each declared field, private ones included, must be equal after the round trip.
                assertEquals(field.get(message), field.get(read), message.getClass().getSimpleName() + "." + field.getName());
            }
        }
        // The sequence's NBT form also goes through a buffer on its own.
        MusicSequence back = MusicSequence.fromNBT(new FriendlyByteBuf(Unpooled.buffer())
                .m_130079_(sequence.writeToNBT()).m_130260_());
        assertEquals(InstrumentType.SHAWM.ordinal(), back.getInstrumentOrdinal());
        // Total duration is the last event's timestamp, 1234567890124, kept as a long.
        assertEquals(1234567890124L, back.getTotalDurationMillis());
        NoteEvent event = back.getEvents().get(0);
        assertEquals(List.of(1234567890123L, 2, 7, true, 6), List.of(event.getTimestamp(), event.getOctave(),
                event.getKey(), event.isStart(), event.getInstrumentOrdinal()));
        assertFalse(back.getEvents().get(1).isStart());
    }
}
