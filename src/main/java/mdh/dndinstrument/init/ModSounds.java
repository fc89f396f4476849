/*
 * Registers one SoundEvent for each note location NoteMappingUtil lists for every non-horn
 * instrument, plus two bagpipe drone sounds, all in one deferred register. Every RegistryObject is
 * also kept in ALL_SOUNDS so getSound can find it by id. All of this runs in the static
 * initializer when the class first loads.
 */
package mdh.dndinstrument.init;

import java.util.ArrayList;
import java.util.List;

import mdh.dndinstrument.instrument.InstrumentType;
import mdh.dndinstrument.instrument.NoteMappingUtil;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "dndinstrument");

    public static final List<RegistryObject<SoundEvent>> ALL_SOUNDS = new ArrayList<>();

    static {
        // Register musical notes for each instrument
        for (InstrumentType type : InstrumentType.values()) {
            // getAllSoundLocations also returns an empty list for the horn, so the skip matches
            // it.
            if (type.isHorn()) continue; // Horn uses vanilla sounds

            List<ResourceLocation> locations = NoteMappingUtil.getAllSoundLocations(type);
            for (ResourceLocation loc : locations) {
                // loc is captured by the supplier, so each SoundEvent is built from its own
                // location when the register runs.
                RegistryObject<SoundEvent> sound = SOUND_EVENTS.register(
                        loc.m_135815_(),
                        () -> SoundEvent.m_262824_(loc)
                );
                ALL_SOUNDS.add(sound);
            }
        }

        // Register bagpipe drones
        registerDrone("bagpipe_drone_1");
        registerDrone("bagpipe_drone_5");
    }

    private static void registerDrone(String name) {
        ResourceLocation loc = new ResourceLocation("dndinstrument", name);
        RegistryObject<SoundEvent> sound = SOUND_EVENTS.register(
                loc.m_135815_(),
                () -> SoundEvent.m_262824_(loc)
        );
        ALL_SOUNDS.add(sound);
    }

    /**
     * Linear scan over every registered sound comparing ids; returns null when none matches, which
     * NoteMappingUtil.getSound passes on to its callers.
     */
    public static SoundEvent getSound(ResourceLocation location) {
        for (RegistryObject<SoundEvent> sound : ALL_SOUNDS) {
            if (sound.getId().equals(location)) {
                return sound.get();
            }
        }
        return null;
    }
}
