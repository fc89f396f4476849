// Stand-in for Minecraft 1.20.1 (not the game's code): an entity with hands.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    protected LivingEntity(Level level, UUID uuid, String name, double x, double y, double z) {
        super(level, uuid, name, x, y, z);
    }

    /** getItemInHand. */
    public abstract ItemStack m_21120_(InteractionHand hand);

    /** getMainHandItem. */
    public ItemStack m_21205_() {
        // In the game getItemInHand reads equipment slots; here each subclass supplies it.
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    /** getOffhandItem. */
    public ItemStack m_21206_() {
        return m_21120_(InteractionHand.OFF_HAND);
    }
}
