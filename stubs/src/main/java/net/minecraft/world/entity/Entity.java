// Stand-in for Minecraft 1.20.1 (not the game's code): something in a world, with an id and a position.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final Level level;
    private final UUID uuid;
    private final String name;
    private final double x;
    private final double y;
    private final double z;

    protected Entity(Level level, UUID uuid, String name, double x, double y, double z) {
        this.level = level;
        this.uuid = uuid;
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Unlike the game's Entity, whose getName gives a Component, this returns a plain String.
     */
    public String getName() {
        return name;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Level m_9236_() {
        return level;
    }
}
