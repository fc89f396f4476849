// Stand-in for Minecraft 1.20.1 (not the game's code): one side's world, with its players and dropped items.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD =
            new ResourceKey<>(new ResourceLocation("dimension"), new ResourceLocation("overworld"));

    /** isClientSide. */
    public final boolean f_46443_;
    public final List<Player> players = new ArrayList<>();
    /** Entities other than players, such as dropped items. */
    public final List<Entity> entities = new ArrayList<>();

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    /** getPlayerByUUID: null if absent. */
    public Player m_46003_(UUID id) {
        for (Player player : players) {
            if (player.m_20148_().equals(id)) return player;
        }
        return null;
    }

    /** dimension. */
    public ResourceKey<Level> m_46472_() {
        return OVERWORLD;
    }
}
