// Stand-in for Minecraft 1.20.1 (not the game's code): another player, as this client sees him.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class RemotePlayer extends Player {
    public RemotePlayer(ClientLevel level, UUID uuid, String name, double x, double y, double z, Inventory inventory) {
        super(level, uuid, name, x, y, z, inventory);
    }
}
