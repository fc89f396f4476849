/*
 * One press or release of a key at a given octave, stamped in milliseconds and tagged with an
 * instrument ordinal, and immutable once built. writeToNBT and fromNBT map the fields to the keys
 * "time", "octave", "key", "start" and "instrument". Missing keys read back as 0 or false.
 */
package mdh.dndinstrument.music;

import net.minecraft.nbt.CompoundTag;

/**
 * 单个音符事件（用于录制乐谱）
 */
public class NoteEvent {
    private final long timestamp;   // 毫秒
    private final int octave;
    private final int key;
    private final boolean start;    // true=按下, false=松开
    private final int instrumentOrdinal;

    public NoteEvent(long timestamp, int octave, int key, boolean start, int instrumentOrdinal) {
        this.timestamp = timestamp;
        this.octave = octave;
        this.key = key;
        this.start = start;
        this.instrumentOrdinal = instrumentOrdinal;
    }

    public long getTimestamp() { return timestamp; }
    public int getOctave() { return octave; }
    public int getKey() { return key; }
    public boolean isStart() { return start; }
    public int getInstrumentOrdinal() { return instrumentOrdinal; }

    // ===== NBT 序列化 =====

    public CompoundTag writeToNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("time", timestamp);
        tag.m_128405_("octave", octave);
        tag.m_128405_("key", key);
        tag.m_128379_("start", start);
        tag.m_128405_("instrument", instrumentOrdinal);
        return tag;
    }

    public static NoteEvent fromNBT(CompoundTag tag) {
        // Argument order must match the constructor: time, octave, key, start flag, instrument.
        return new NoteEvent(
            tag.m_128454_("time"),
            tag.m_128451_("octave"),
            tag.m_128451_("key"),
            tag.m_128471_("start"),
            tag.m_128451_("instrument")
        );
    }
}
