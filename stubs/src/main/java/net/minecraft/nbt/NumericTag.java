// Stand-in for Minecraft 1.20.1 (not the game's code): a byte, int or long NBT value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record NumericTag(byte id, long value) implements Tag {
    @Override
    public byte getId() {
        return id;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        switch (id) {
            case BYTE -> out.writeByte((int) value);
            case INT -> out.writeInt((int) value);
            default -> out.writeLong(value);
        }
    }

    @Override
    public Tag copy() {
        return this;
    }
}
