// Stand-in for Minecraft 1.20.1 (not the game's code): a player, whose hands hold what the inventory does.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory;

    protected Player(Level level, UUID uuid, String name, double x, double y, double z, Inventory inventory) {
        super(level, uuid, name, x, y, z);
        this.inventory = inventory;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand;
    }

    /** displayClientMessage: the action bar or the chat. */
    public void m_5661_(Component message, boolean actionBar) {
        Minecraft.print("[" + getName() + (actionBar ? " action bar] " : " chat] ") + message.getString());
    }

    /** drop: throws the stack on the ground at the player's feet. */
    public ItemEntity m_36176_(ItemStack stack, boolean randomly) {
        ItemEntity entity = new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack);
        m_9236_().entities.add(entity);
        Minecraft.print("[" + getName() + "] drops " + stack);
        return entity;
    }
}
