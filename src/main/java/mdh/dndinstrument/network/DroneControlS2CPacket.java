/*
 * Server notice that a player's drone starts or stops. On the client it calls ClientPacketHandler
 * either to start the drone with its count or to stop it. Fields are read in the same order encode
 * writes them.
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
 * Drone 控制网络包 - 服务器 -> 客户端
 */
public class DroneControlS2CPacket {
    private final UUID playerUUID;
    private final boolean start;
    private final int droneCount;

    public DroneControlS2CPacket(UUID playerUUID, boolean start, int droneCount) {
        this.playerUUID = playerUUID;
        this.start = start;
        this.droneCount = droneCount;
    }

    public DroneControlS2CPacket(FriendlyByteBuf buf) {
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
                // DistExecutor runs the body only on the client dist, so ClientPacketHandler's
                // client code is not loaded on a dedicated server.
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                    if (this.start) {
                        // droneCount matters only here. A stop packet carries it, but it is
                        // ignored.
                        ClientPacketHandler.handleDroneStart(this.playerUUID, this.droneCount);
                    } else {
                        ClientPacketHandler.handleDroneStop(this.playerUUID);
                    }
                });
            } catch (Exception e) {
                Dndinstrument.LOGGER.error("DroneControlS2CPacket error", e);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
