package mdh.dndinstrument;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import mdh.dndinstrument.init.ModItems;
import mdh.dndinstrument.init.ModSounds;
import mdh.dndinstrument.network.ModNetwork;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's main class, constructed by the game while it loads the mod: it registers the items,
 * the creative tab and the sounds on the mod bus, and the network messages.
 */
@Mod("dndinstrument")
public class Dndinstrument {
    public static final Logger LOGGER = LoggerFactory.getLogger("dndinstrument");

    public Dndinstrument() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.ITEMS.register(modEventBus);
        ModItems.CREATIVE_TABS.register(modEventBus);
        ModSounds.SOUND_EVENTS.register(modEventBus);
        ModNetwork.register();
    }
}
