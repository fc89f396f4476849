// Stand-in for Minecraft 1.20.1 (not the game's code): a count of one item with its NBT tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    /** EMPTY. */
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    /** getItem: null for an empty stack. */
    public Item m_41720_() {
        return isEmpty() ? null : item;
    }

    /** Takes items off this stack, which is empty at a count of 0. */
    public void shrink(int amount) {
        count -= amount;
    }

    /** copy. */
    public ItemStack m_41777_() {
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.copy();
        return copy;
    }

    /** getOrCreateTag. */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    @Override
    public String toString() {
        return isEmpty() ? "nothing" : count + " " + item.m_7626_(this).getString();
    }
}
