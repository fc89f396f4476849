/*
 * Declares the mod's item and creative-tab registrations through two deferred registers in the
 * "dndinstrument" namespace. Seven instrument items come from InstrumentType constants through
 * registerInstrument, plus one sheet music item. The tab shows the bagpipe as its icon and lists
 * the items in a fixed order. Both the icon and contents call get() inside lambdas, so item lookup
 * waits until the tab builds them rather than happening at class load.
 */
package mdh.dndinstrument.init;

import java.util.Locale;

import mdh.dndinstrument.instrument.InstrumentType;
import mdh.dndinstrument.item.InstrumentItem;
import mdh.dndinstrument.item.SheetMusicItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    // Create a Deferred Register to hold Items which will all be registered under the "dndinstrument" namespace
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "dndinstrument");

    // Register all instrument types
    public static final RegistryObject<Item> BAGPIPE = registerInstrument(InstrumentType.BAGPIPE);
    public static final RegistryObject<Item> DRUM = registerInstrument(InstrumentType.DRUM);
    public static final RegistryObject<Item> FLUTE = registerInstrument(InstrumentType.FLUTE);
    public static final RegistryObject<Item> LUTE = registerInstrument(InstrumentType.LUTE);
    public static final RegistryObject<Item> LYRE = registerInstrument(InstrumentType.LYRE);
    public static final RegistryObject<Item> HORN = registerInstrument(InstrumentType.HORN);
    public static final RegistryObject<Item> SHAWM = registerInstrument(InstrumentType.SHAWM);
    public static final RegistryObject<Item> SHEET_MUSIC = ITEMS.register("sheet_music",
            () -> new SheetMusicItem(new Item.Properties().m_41487_(1)));

    // Creative tab registry
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, "dndinstrument");

    public static final RegistryObject<CreativeModeTab> DND_INSTRUMENT_TAB =
            CREATIVE_TABS.register("tab", () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.dndinstrument"))
                    .m_257737_(() -> new ItemStack(BAGPIPE.get()))
                    .m_257501_((params, output) -> {
                        // The order of these calls is the order the items appear in the tab; an
                        // added instrument must be listed here as well as registered above.
                        output.m_246326_(BAGPIPE.get());
                        output.m_246326_(DRUM.get());
                        output.m_246326_(FLUTE.get());
                        output.m_246326_(LUTE.get());
                        output.m_246326_(LYRE.get());
                        output.m_246326_(HORN.get());
                        output.m_246326_(SHAWM.get());
                        output.m_246326_(SHEET_MUSIC.get());
                    })
                    .m_257652_());

    /**
     * The registry name is the enum name in lower case, e.g. BAGPIPE gives "bagpipe"; Locale.ROOT
     * keeps that result the same whatever the system locale.
     */
    private static RegistryObject<Item> registerInstrument(InstrumentType type) {
        String name = type.name().toLowerCase(Locale.ROOT);
        return ITEMS.register(name, () -> new InstrumentItem(type, new Item.Properties().m_41487_(1)));
    }
}
