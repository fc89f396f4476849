// Stand-in for Forge 47 (not Forge's code): the registries the mod fills.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>("sound_event");
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>("item");
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = new ForgeRegistry<>("creative_mode_tab");
    /** In the order their registration events are posted. */
    public static final List<IForgeRegistry<?>> ALL = List.of(SOUND_EVENTS, ITEMS, CREATIVE_MODE_TABS);

    /** The registry of a registry key. */
    @SuppressWarnings("unchecked")
    public static <V> IForgeRegistry<V> get(ResourceKey<? extends Registry<V>> key) {
        return (IForgeRegistry<V>) ALL.stream().filter(registry -> registry.getRegistryKey().equals(key))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("No registry " + key));
    }
}
