/*
 * A player's note press or release, sent to the server. The server checks that the main-hand
 * instrument matches the packet's ordinal and relays the note as PlayNoteS2CPacket to players
 * within 64 blocks. Encode and the buffer constructor use the same order: UUID, ordinal, octave,
 * key as one byte, start flag.
 */
package mdh.dndinstrument.network;

import java.util.UUID;
import java.util.function.Supplier;

import mdh.dndinstrument.Dndinstrument;
import mdh.dndinstrument.instrument.InstrumentType;
import mdh.dndinstrument.item.InstrumentItem;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * 玩家演奏音符 - 客户端 -> 服务器
 */
public class PlayNoteC2SPacket {
    private final UUID playerUUID;
    private final int instrumentOrdinal;
    private final int octave;
    private final int key;
    private final boolean start;

    public PlayNoteC2SPacket(UUID playerUUID, InstrumentType instrument, int octave, int key, boolean start) {
        this.playerUUID = playerUUID;
        // The ordinal, not the enum, travels on the wire, so the enum's declaration order must
        // agree on both ends.
        this.instrumentOrdinal = instrument.ordinal();
        this.octave = octave;
        this.key = key;
        this.start = start;
    }

    public PlayNoteC2SPacket(FriendlyByteBuf buf) {
        this.playerUUID = buf.m_130259_();
        this.instrumentOrdinal = buf.readInt();
        this.octave = buf.readInt();
        // Only the low eight bits of the key are sent, and masking with 0xFF reads them back as 0
        // to 255, so a key of 300 arrives as 44.
        this.key = buf.readByte() & 0xFF;
        this.start = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130077_(this.playerUUID);
        buf.writeInt(this.instrumentOrdinal);
        buf.writeInt(this.octave);
        buf.writeByte(this.key);
        buf.writeBoolean(this.start);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            try {
                ServerPlayer sender = ctx.get().getSender();
                if (sender == null) return;

                // 验证手持有对应乐器
                ItemStack held = sender.m_21205_();
                Item item = held.m_41720_();
                if (!(item instanceof InstrumentItem instrItem)) return;
                // A note for any instrument other than the one in the main hand is dropped
                // silently.
                if (instrItem.getType().ordinal() != this.instrumentOrdinal) return;

                // 广播到附近玩家
                PlayNoteS2CPacket s2c = new PlayNoteS2CPacket(
                    sender.m_20148_(), this.instrumentOrdinal, this.octave, this.key, this.start);
                // The relay uses the sender's server-side UUID, and the playerUUID read from the
                // client is not used here.
                ModNetwork.sendToAllAround(s2c, sender, 64.0);
            } catch (Exception e) {
                Dndinstrument.LOGGER.error("PlayNoteC2SPacket error", e);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
