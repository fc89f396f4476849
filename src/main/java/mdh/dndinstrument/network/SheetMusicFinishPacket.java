/*
 * Tells the server that a client's sheet-music playback has ended. It carries no payload, so
 * decoding and encode are empty. handle passes the sender and the stack from m_21205_() to
 * AnimationDispatcher.onSheetMusicPlaybackFinish.
 */
package mdh.dndinstrument.network;

import java.util.function.Supplier;

import mdh.dndinstrument.Dndinstrument;
import mdh.dndinstrument.animation.AnimationDispatcher;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SheetMusicFinishPacket {

    public SheetMusicFinishPacket() {}

    public SheetMusicFinishPacket(FriendlyByteBuf buf) {}

    public void encode(FriendlyByteBuf buf) {}

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            try {
                ServerPlayer sender = ctx.get().getSender();
                // With a null sender there is no player to pass on, so nothing happens.
                if (sender != null) {
                    AnimationDispatcher.onSheetMusicPlaybackFinish(sender, sender.m_21205_());
                }
            } catch (Exception e) {
                Dndinstrument.LOGGER.error("Error handling SheetMusicFinishPacket", e);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
