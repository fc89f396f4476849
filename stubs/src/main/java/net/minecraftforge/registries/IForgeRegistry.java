// Stand-in for Forge 47 (not Forge's code): a registry of values by id.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    void register(ResourceLocation id, V value);

    /** The value of an id; null if none is registered. */
    V getValue(ResourceLocation id);

    /** The id of a value; null if it is not registered. */
    ResourceLocation getKey(V value);

    /** The ids, in registration order. */
    Set<ResourceLocation> getKeys();

    Collection<V> getValues();
}
