/*
 * Relays a client's stop request. On the server, handle checks the sender's held stack. If it is
 * an InstrumentItem, it broadcasts a StopMelodyS2CPacket to players around the sender through
 * ModNetwork.sendToAllAround.
 */
package mdh.dndinstrument.network;

import java.util.UUID;
import java.util.function.Supplier;

import mdh.dndinstrument.Dndinstrument;
import mdh.dndinstrument.item.InstrumentItem;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-Server Packet: Fordert den Server auf, die Sound-Instanz dieses
 * Spielers zu stoppen.
 */
public class StopMelodyC2SPacket {

    private final UUID playerUUID;

    public StopMelodyC2SPacket(UUID playerUUID) {
        this.playerUUID = playerUUID;
    }

    public StopMelodyC2SPacket(FriendlyByteBuf buf) {
        this.playerUUID = buf.m_130259_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130077_(this.playerUUID);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The check runs later on the work queue, so it sees the sender's held item at that point,
        // not at receipt.
        ctx.get().enqueueWork(() -> {
            try {
                ServerPlayer sender = ctx.get().getSender();
                if (sender != null) {
                    ItemStack held = sender.m_21205_();
                    // Without an instrument in hand the request is dropped and no client is told
                    // to stop.
                    if (held.m_41720_() instanceof InstrumentItem) {
                        // Server informiert alle in Reichweite,
                        // die Melodie dieses Spielers zu stoppen
                        StopMelodyS2CPacket s2c = new StopMelodyS2CPacket(sender.m_20148_());
                        // The broadcast carries the ID from sender.m_20148_() and uses 64.0 as the
                        // range around the sender.
                        ModNetwork.sendToAllAround(s2c, sender, 64.0);
                    }
                }
            } catch (Exception e) {
                Dndinstrument.LOGGER.error("StopMelodyC2SPacket error", e);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
