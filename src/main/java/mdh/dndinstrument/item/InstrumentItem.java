/*
 * Item that carries a fixed instrument type, set when it is built, for other code to read through
 * getType. Every such item reports common rarity.
 */
package mdh.dndinstrument.item;

import mdh.dndinstrument.instrument.InstrumentType;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public class InstrumentItem extends Item {
    private final InstrumentType type;

    public InstrumentItem(InstrumentType type, Properties properties) {
        super(properties);
        this.type = type;
    }

    public InstrumentType getType() {
        return type;
    }

    @Override
    public Rarity m_41460_(ItemStack stack) {
        return Rarity.COMMON;
    }
}
