/*
 * Client request announcing an animation event. On the server it checks that the sender holds an
 * instrument in the main hand and passes the event to AnimationDispatcher. Both fields travel as
 * two ints, in the same order on encode and decode.
 */
package mdh.dndinstrument.network;

import java.util.function.Supplier;

import mdh.dndinstrument.Dndinstrument;
import mdh.dndinstrument.animation.AnimationDispatcher;
import mdh.dndinstrument.item.InstrumentItem;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * 通用动画事件网络包 (C→S)
 */
public class AnimationEventC2SPacket {

    private final int eventType;
    /**
     * Read only by event type 4, which passes it to onOctaveChanged.
     */
    private final int extraInt;

    public AnimationEventC2SPacket(int eventType, int extraInt) {
        this.eventType = eventType;
        this.extraInt = extraInt;
    }

    public AnimationEventC2SPacket(FriendlyByteBuf buf) {
        this.eventType = buf.readInt();
        this.extraInt = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(eventType);
        buf.writeInt(extraInt);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The work is queued onto the server thread and runs later, while the packet is marked
        // handled straight away below.
        ctx.get().enqueueWork(() -> {
            try {
                ServerPlayer sender = ctx.get().getSender();
                if (sender == null) return;

                ItemStack held = sender.m_21205_();
                // Events from players not holding an InstrumentItem in the main hand are dropped.
                if (!(held.m_41720_() instanceof InstrumentItem)) return;

                // Codes other than 0, 1 and 4 match no case and do nothing.
                switch (eventType) {
                    case 0: // 进入演奏模式
                        AnimationDispatcher.onEnterPerformanceMode(sender, held);
                        break;
                    case 1: // 退出演奏模式
                        AnimationDispatcher.onExitPerformanceMode(sender, held);
                        break;
                    case 4: // 八度改变
                        AnimationDispatcher.onOctaveChanged(sender, held, extraInt);
                        break;
                }
            } catch (Exception e) {
                // Exceptions are logged, so one bad packet doesn't propagate out of the queued
                // task.
                Dndinstrument.LOGGER.error("AnimationEventC2SPacket error", e);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
