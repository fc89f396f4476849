/*
 * Client request to start or stop a drone. The server relays it as a DroneControlS2CPacket to
 * players within 64 blocks, but only when the sender's main hand holds a bagpipe InstrumentItem.
 * Encode writes the UUID, start flag and count in the order the buffer constructor reads them.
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
 * Drone 控制网络包 - 客户端 -> 服务器
 * start=true: 开始持续音，start=false: 停止持续音
 */
public class DroneControlC2SPacket {
    private final UUID playerUUID;
    private final boolean start;
    /**
     * Relayed unchanged, and the receiving side uses it only when start is true.
     */
    private final int droneCount;

    public DroneControlC2SPacket(UUID playerUUID, boolean start, int droneCount) {
        this.playerUUID = playerUUID;
        this.start = start;
        this.droneCount = droneCount;
    }

    public DroneControlC2SPacket(FriendlyByteBuf buf) {
        this.playerUUID = buf.m_130259_();
        this.start = buf.readBoolean();
        this.droneCount = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130077_(this.playerUUID);
        buf.writeBoolean(this.start);
        buf.writeInt(this.droneCount);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            try {
                ServerPlayer sender = ctx.get().getSender();
                if (sender == null) return;

                ItemStack held = sender.m_21205_();
                Item item = held.m_41720_();
                if (!(item instanceof InstrumentItem instr)) return;
                if (instr.getType() != InstrumentType.BAGPIPE) return;

                // 广播到附近玩家
                DroneControlS2CPacket s2c = new DroneControlS2CPacket(
                    sender.m_20148_(), this.start, this.droneCount);
                // The relayed packet takes the UUID from the server's own view of the sender, not
                // the playerUUID field read from the client.
                ModNetwork.sendToAllAround(s2c, sender, 64.0);
            } catch (Exception e) {
                Dndinstrument.LOGGER.error("DroneControlC2SPacket error", e);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
