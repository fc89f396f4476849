// Stand-in for Minecraft 1.20.1 (not the game's code): an NBT value, written as its type id and payload.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte BYTE = 1;
    byte INT = 3;
    byte LONG = 4;
    byte LIST = 9;
    byte COMPOUND = 10;

    byte getId();

    /** Writes the payload. */
    void write(DataOutput out) throws IOException;

    Tag copy();

    /** Reads the payload of a tag of the given type. */
    static Tag read(byte id, DataInput in) throws IOException {
        return switch (id) {
            case BYTE -> new NumericTag(BYTE, in.readByte());
            case INT -> new NumericTag(INT, in.readInt());
            case LONG -> new NumericTag(LONG, in.readLong());
            case LIST -> ListTag.read(in);
            case COMPOUND -> CompoundTag.read(in);
            default -> throw new IOException("Unknown tag type " + id);
        };
    }
}
