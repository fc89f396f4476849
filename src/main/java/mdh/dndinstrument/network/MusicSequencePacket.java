/*
 * Carries a finished recording to the server as a compound tag. The server rebuilds the
 * MusicSequence, checks its size and the sender's instrument, and gives the sender a sheet music
 * item holding it.
 */
package mdh.dndinstrument.network;

import java.util.function.Supplier;

import mdh.dndinstrument.Dndinstrument;
import mdh.dndinstrument.item.InstrumentItem;
import mdh.dndinstrument.item.SheetMusicItem;
import mdh.dndinstrument.music.MusicSequence;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * 乐谱录制完成 - 客户端 -> 服务器
 */
public class MusicSequencePacket {
    private final CompoundTag musicData;

    public MusicSequencePacket(MusicSequence sequence) {
        // Serialized when the packet is built, so later changes to the sequence are not sent.
        this.musicData = sequence.writeToNBT();
    }

    public MusicSequencePacket(FriendlyByteBuf buf) {
        this.musicData = buf.m_130260_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130079_(this.musicData);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            try {
                ServerPlayer sender = ctx.get().getSender();
                if (sender == null) return;

                // 验证数据结构
                MusicSequence seq = MusicSequence.fromNBT(this.musicData);
                // A tag without "events" gives null, and more than 5000 events is refused
                // outright, with no item given.
                if (seq == null || seq.getEvents().size() > 5000) return;
                // Only a player holding the sequence's instrument, in either hand, gets its sheet.
                int instrument = seq.getInstrumentOrdinal();
                if (!(sender.m_21205_().m_41720_() instanceof InstrumentItem main && main.getType().ordinal() == instrument)
                        && !(sender.m_21206_().m_41720_() instanceof InstrumentItem off && off.getType().ordinal() == instrument)) {
                    return;
                }

                // 创建乐谱物品并给予玩家
                ItemStack sheet = SheetMusicItem.createFromNBT(seq.writeToNBT());
                // The item is built from a fresh writeToNBT of the parsed sequence, so only
                // events, duration and instrument survive and any other keys the client sent are
                // discarded. When the inventory cannot take the sheet, it is dropped at the player
                // instead.
                if (!sender.m_150109_().m_36054_(sheet)) {
                    sender.m_36176_(sheet, false);
                }
            } catch (Exception e) {
                Dndinstrument.LOGGER.error("Error handling MusicSequencePacket", e);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
