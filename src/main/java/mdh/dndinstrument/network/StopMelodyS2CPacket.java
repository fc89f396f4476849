/*
 * Tells clients to stop one player's sound. The packet is built on the server with a player UUID
 * and encoded as that single value. On the client it is handed to
 * ClientPacketHandler.handleStopMelody through the work queue.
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
 * Server-to-Client Packet: Weist den Client an, die Sound-Instanz eines Spielers zu stoppen.
 *
 * Wird vom Server gesendet, wenn ein Spieler StopMelodyC2SPacket schickt.
 */
public class StopMelodyS2CPacket {

    private final UUID playerUUID;

    public StopMelodyS2CPacket(UUID playerUUID) {
        this.playerUUID = playerUUID;
    }

    public StopMelodyS2CPacket(FriendlyByteBuf buf) {
        this.playerUUID = buf.m_130259_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130077_(this.playerUUID);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            try {
                // DistExecutor limits the call to the client dist, so the client handler is never
                // run server-side.
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                    ClientPacketHandler.handleStopMelody(playerUUID);
                });
            } catch (Exception e) {
                // Exceptions inside the queued work are logged here and not rethrown, so a failing
                // stop does not escape the queue task.
                Dndinstrument.LOGGER.error("StopMelodyS2CPacket error", e);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
