// Stand-in for Minecraft 1.20.1 (not the game's code): a player's 36 slots and offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    /** Slots 0-8 are the hotbar. */
    public final ItemStack[] items = new ItemStack[36];
    public ItemStack offhand = ItemStack.f_41583_;
    /** selected: the hotbar slot of the main hand. */
    public int f_35977_;
    private final String owner;

    public Inventory(String owner) {
        this.owner = owner;
        Arrays.fill(items, ItemStack.f_41583_);
    }

    public ItemStack getSelected() {
        return items[f_35977_];
    }

    /** add: puts the stack in the first empty slot; false when there is none. */
    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].isEmpty()) {
                items[i] = stack;
                Minecraft.print("[" + owner + "] receives " + stack + " in slot " + (i + 1));
                return true;
            }
        }
        return false;
    }
}
