/*
 * Carries one note event from server to client. The decoding constructor and encode keep the same
 * field order (UUID, two ints, one byte, boolean). handle queues the call to
 * ClientPacketHandler.handlePlayNote instead of running it on receipt.
 */
package mdh.dndinstrument.network;

import java.util.UUID;
import java.util.function.Supplier;

import mdh.dndinstrument.Dndinstrument;
import mdh.dndinstrument.client.ClientPacketHandler;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server-to-Client Packet: Fordert den Client auf, einen Ton abzuspielen.
 */
public class PlayNoteS2CPacket {

    private final UUID playerUUID;
    private final int instrumentOrdinal;
    private final int octave;
    private final int key;
    private final boolean start;

    public PlayNoteS2CPacket(UUID playerUUID, int instrumentOrdinal, int octave, int key, boolean start) {
        this.playerUUID = playerUUID;
        this.instrumentOrdinal = instrumentOrdinal;
        this.octave = octave;
        this.key = key;
        this.start = start;
    }

    public PlayNoteS2CPacket(FriendlyByteBuf buf) {
        this.playerUUID = buf.m_130259_();
        this.instrumentOrdinal = buf.readInt();
        this.octave = buf.readInt();
        // key travels as a single byte and is masked back to 0–255, so only values in that range
        // round-trip: 200 is written as byte -56 and read back as 200, while 300 arrives as 44.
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
                // The inner lambda runs only on the client dist, so the client handler is never
                // called on a server.
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                    ClientPacketHandler.handlePlayNote(
                        playerUUID, instrumentOrdinal, octave, key, start
                    );
                });
            } catch (Exception e) {
                Dndinstrument.LOGGER.error("PlayNoteS2CPacket error", e);
            }
        });
        // Marked handled immediately; the queued work runs later.
        ctx.get().setPacketHandled(true);
    }
}
