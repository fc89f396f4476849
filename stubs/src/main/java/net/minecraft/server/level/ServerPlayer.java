// Stand-in for Minecraft 1.20.1 (not the game's code): a player as the server sees him.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, UUID uuid, String name, double x, double y, double z, Inventory inventory) {
        super(level, uuid, name, x, y, z, inventory);
    }
}
