// Stand-in for Minecraft 1.20.1 (not the game's code): an NBT map of named tags.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return COMPOUND;
    }

    /** put: answers the tag it replaced. */
    public Tag m_128365_(String key, Tag tag) {
        return tags.put(key, tag);
    }

    /** putLong. */
    public void m_128356_(String key, long value) {
        tags.put(key, new NumericTag(LONG, value));
    }

    /** putInt. */
    public void m_128405_(String key, int value) {
        tags.put(key, new NumericTag(INT, value));
    }

    /** putBoolean: stored as a byte. */
    public void m_128379_(String key, boolean value) {
        tags.put(key, new NumericTag(BYTE, value ? 1 : 0));
    }

    /** contains. */
    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /** getList: an empty list if absent or of another element type. */
    public ListTag m_128437_(String key, int elementType) {
        return tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == elementType)
                ? list : new ListTag();
    }

    /** getLong: 0 if absent. */
    public long m_128454_(String key) {
        return tags.get(key) instanceof NumericTag number ? number.value() : 0;
    }

    /** getInt: 0 if absent. */
    public int m_128451_(String key) {
        return (int) m_128454_(key);
    }

    /** getBoolean: false if absent. */
    public boolean m_128471_(String key) {
        return m_128454_(key) != 0;
    }

    /** merge: copies the other's entries in. */
    public CompoundTag m_128391_(CompoundTag other) {
        other.tags.forEach((key, tag) -> tags.put(key, tag.copy()));
        return this;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            out.writeByte(entry.getValue().getId());
            out.writeUTF(entry.getKey());
            entry.getValue().write(out);
        }
        out.writeByte(0);
    }

    static CompoundTag read(DataInput in) throws IOException {
        CompoundTag compound = new CompoundTag();
        for (byte id = in.readByte(); id != 0; id = in.readByte()) {
            String key = in.readUTF();
            compound.tags.put(key, Tag.read(id, in));
        }
        return compound;
    }

    @Override
    public CompoundTag copy() {
        return new CompoundTag().m_128391_(this);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag compound && compound.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }
}
