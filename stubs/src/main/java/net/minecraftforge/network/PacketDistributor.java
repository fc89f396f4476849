// Stand-in for Forge 47 (not Forge's code): which players' clients a server message goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class PacketDistributor<T> {
    /** One player. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    /** Every player in the point's dimension within its radius, in blocks. */
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>(point ->
            Minecraft.m_91087_().serverLevel.players.stream()
                    .filter(player -> player.m_9236_().m_46472_().equals(point.dim())
                            && square(player.m_20185_() - point.x()) + square(player.m_20186_() - point.y())
                            + square(player.m_20189_() - point.z()) < square(point.r2()))
                    .map(ServerPlayer.class::cast).toList());

    private final Function<T, List<ServerPlayer>> targets;

    private PacketDistributor(Function<T, List<ServerPlayer>> targets) {
        this.targets = targets;
    }

    private static double square(double value) {
        return value * value;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(targets.apply(input.get()));
    }

    public record PacketTarget(List<ServerPlayer> players) {
    }

    /** A point and a radius in blocks. */
    public record TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {
    }
}
