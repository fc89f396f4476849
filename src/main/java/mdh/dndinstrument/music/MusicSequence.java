/*
 * Recorded score made of an ordered list of note events, the total length in milliseconds and the
 * instrument's enum ordinal. It converts to and from a compound tag holding "events", "duration"
 * and "instrument". addEvent keeps the length at the latest timestamp seen, and fromNBT returns
 * null when the "events" key is absent.
 */
package mdh.dndinstrument.music;

import java.util.ArrayList;
import java.util.List;

import mdh.dndinstrument.instrument.InstrumentType;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

/**
 * 一段乐谱（事件序列 + 所用乐器）
 */
public class MusicSequence {
    private final List<NoteEvent> events = new ArrayList<>();
    private long totalDurationMillis = 0;
    private int instrumentOrdinal = 0;

    public void addEvent(NoteEvent event) {
        events.add(event);
        // The duration tracks the largest timestamp added, not the last one, so out-of-order
        // events do not shorten it.
        if (event.getTimestamp() > totalDurationMillis) {
            totalDurationMillis = event.getTimestamp();
        }
    }

    public List<NoteEvent> getEvents() { return events; }
    public long getTotalDurationMillis() { return totalDurationMillis; }
    public int getInstrumentOrdinal() { return instrumentOrdinal; }
    public void setInstrumentOrdinal(int ordinal) { this.instrumentOrdinal = ordinal; }

    public int getTotalDurationTicks() {
        // Integer division truncates, so 1234 ms gives 24 ticks.
        return (int) (totalDurationMillis / 50); // 50ms per tick
    }

    public int getNoteCount() {
        // Only press events count as notes, so a press and its release count once.
        return (int) events.stream().filter(NoteEvent::isStart).count();
    }

    public String getInstrumentDisplayName() {
        InstrumentType[] types = InstrumentType.values();
        // Ordinals out of range, such as one read from a stored tag, yield "Unknown" rather than
        // an exception.
        if (instrumentOrdinal >= 0 && instrumentOrdinal < types.length) {
            return types[instrumentOrdinal].name();
        }
        return "Unknown";
    }

    // ===== NBT 序列化 =====

    public CompoundTag writeToNBT() {
        CompoundTag root = new CompoundTag();
        ListTag list = new ListTag();
        for (NoteEvent e : events) {
            list.add(e.writeToNBT());
        }
        root.m_128365_("events", list);
        root.m_128356_("duration", totalDurationMillis);
        root.m_128405_("instrument", instrumentOrdinal);
        return root;
    }

    public static MusicSequence fromNBT(CompoundTag tag) {
        if (!tag.m_128441_("events")) return null;
        MusicSequence seq = new MusicSequence();
        // Type 10 asks for compound entries. If the list holds another type, the result is empty.
        ListTag list = tag.m_128437_("events", 10);
        for (int i = 0; i < list.size(); i++) {
            seq.addEvent(NoteEvent.fromNBT(list.m_128728_(i)));
        }
        // The stored duration replaces the maximum timestamp computed by addEvent, and a missing
        // key gives 0.
        seq.totalDurationMillis = tag.m_128454_("duration");
        if (tag.m_128441_("instrument")) {
            // Without the key, the ordinal stays 0.
            seq.instrumentOrdinal = tag.m_128451_("instrument");
        }
        return seq;
    }
}
