/*
 * Checks in one test what loading the mod leaves in the game's registries: the eight items, the
 * creative tab, the 91 sound events, the network channel with its nine message types and the
 * eleven key mappings, along with translations for their names. Items are compared as ordered
 * lists, so both registration order and tab order matter. It resets before and after, because it
 * starts every sound through the sound manager.
 */
package mdh.dndinstrument;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import mdh.dndinstrument.init.ModItems;
import mdh.dndinstrument.network.ModNetwork;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** The game loads the mod. */
class LoadTest {
    /**
     * Both the registry comparison and the tab comparison below use this list, so it fixes the
     * registration order and the display order alike.
     */
    private static final List<String> ITEMS = List.of("bagpipe", "drum", "flute", "lute", "lyre", "horn", "shawm",
            "sheet_music");

    @Test
    void theGameLoadsTheItemsTabSoundsChannelAndKeyMappings() {
        Game.reset();
        // Comparing whole lists means an extra item or a changed order fails the test, not only a
        // missing item.
        assertEquals(ITEMS.stream().map(id -> "dndinstrument:" + id).toList(),
                ForgeRegistries.ITEMS.getKeys().stream().map(ResourceLocation::toString).toList());
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            // Every item, sheet music included, stacks to one.
            assertEquals(1, item.getMaxStackSize());
            // A missing translation shows the key itself, so inequality with the raw key means the
            // name has an entry.
            assertNotEquals("item.dndinstrument." + ForgeRegistries.ITEMS.getKey(item).m_135815_(),
                    item.m_7626_(new ItemStack(item)).getString(), "item name is translated");
        }

        CreativeModeTab tab = ForgeRegistries.CREATIVE_MODE_TABS.getValue(new ResourceLocation("dndinstrument", "tab"));
        // The tab's title must be the translated text, not the raw key, as the next line checks.
        assertEquals(Language.get("itemGroup.dndinstrument"), tab.getDisplayName().getString());
        assertNotEquals("itemGroup.dndinstrument", tab.getDisplayName().getString());
        // The tab shows the bagpipe as its icon.
        assertSame(ModItems.BAGPIPE.get(), tab.getIconItem().m_41720_());
        assertEquals(ITEMS, tab.getDisplayItems().stream()
                .map(stack -> ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_()).toList());

        // Every sound event is declared in sounds.json, so the game plays each one.
        assertEquals(91, ForgeRegistries.SOUND_EVENTS.getKeys().size());
        // Spot checks across the sound names: the first and last drones, a low bagpipe note and
        // the top shawm note.
        assertTrue(ForgeRegistries.SOUND_EVENTS.getKeys().containsAll(List.of(
                new ResourceLocation("dndinstrument", "bagpipe_drone_1"),
                new ResourceLocation("dndinstrument", "bagpipe_drone_5"),
                new ResourceLocation("dndinstrument", "bagpipe_low_4"),
                new ResourceLocation("dndinstrument", "shawm_high_7"))));
        // Starts every registered sound once at 0 64 0, then counts what is playing to show that
        // none was refused.
        ForgeRegistries.SOUND_EVENTS.getValues().forEach(sound -> Game.MC.m_91106_().m_120367_(new SimpleSoundInstance(
                sound, SoundSource.PLAYERS, 1.0f, 1.0f, RandomSource.m_216327_(), 0, 64, 0)));
        assertEquals(91, Game.sounds().size());

        assertEquals(new ResourceLocation("dndinstrument", "main"), ModNetwork.INSTANCE.getName());
        // Must match the nine messages that NetworkTest sends through their bytes.
        assertEquals(9, ModNetwork.INSTANCE.getMessageTypes().size());

        // Only the mod's own key mappings, picked out by their category.
        List<KeyMapping> keys = Game.MC.f_91066_.keyMappings.stream()
                .filter(key -> key.getCategory().equals("key.categories.dndinstrument")).toList();
        assertEquals(11, keys.size());
        // Language.get gives back the key when it has no entry, so inequality means each key name
        // is translated.
        keys.forEach(key -> assertNotEquals(key.getName(), Language.get(key.getName()), "key name is translated"));
        assertNotEquals("key.categories.dndinstrument", Language.get("key.categories.dndinstrument"));
        // Stops the 91 sounds started above so the tests that follow begin silent.
        Game.reset();
    }
}
