/*
 * Maps an instrument, an octave index and a 0-based key index to sound resources and a playback
 * volume. getAllSoundLocations lists the valid keys of non-horn instruments for registration.
 * getSound resolves one note through SoundEvents.f_215702_ for the horn or through ModSounds by
 * the matching name, and getVolume returns a fixed gain per note.
 */
package mdh.dndinstrument.instrument;

import java.util.ArrayList;
import java.util.List;

import mdh.dndinstrument.init.ModSounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public class NoteMappingUtil {
    public static List<ResourceLocation> getAllSoundLocations(InstrumentType type) {
        List<ResourceLocation> locations = new ArrayList<>();
        if (type.isHorn()) return locations;

        for (int oct = 0; oct < type.getOctaveCount(); oct++) {
            for (int key = 0; key < 7; key++) {
                if (type.isKeyValid(oct, key)) {
                    String soundKey = type.getSoundKey(oct, key);
                    locations.add(new ResourceLocation("dndinstrument", soundKey));
                }
            }
        }
        return locations;
    }

    public static SoundEvent getSound(InstrumentType type, int octaveIndex, int keyIndex) {
        if (!type.isKeyValid(octaveIndex, keyIndex)) return null;

        if (type.isHorn()) {
            // For the horn the key index selects an entry of f_215702_ directly and the octave
            // plays no part; an index past its size gives null.
            if (keyIndex >= 0 && keyIndex < SoundEvents.f_215702_.size()) {
                return SoundEvents.f_215702_.get(keyIndex).get();
            }
            return null;
        }

        String soundKey = type.getSoundKey(octaveIndex, keyIndex);
        ResourceLocation loc = new ResourceLocation("dndinstrument", soundKey);
        // Null if no sound with this name was registered in ModSounds.
        return ModSounds.getSound(loc);
    }

    /**
     * Checks run in order and the first match wins: FLUTE octave 1 key 0 gives 1.7 and any other
     * flute note 1.0, while DRUM key 0 gives 3.2 in every octave.
     */
    public static float getVolume(InstrumentType type, int octaveIndex, int keyIndex) {
        // Special case: Drum's first key
        if (type == InstrumentType.DRUM && keyIndex == 0) {
            return 3.2f;
        }
        // Special case: Flute's first key in the second octave
        if (type == InstrumentType.FLUTE && octaveIndex == 1 && keyIndex == 0) {
            return 1.7f;
        }
        // Special case: all Lyre notes
        if (type == InstrumentType.LYRE) {
            return 3.0f;
        }
        // Special case: all Shawm notes
        if (type == InstrumentType.SHAWM) {
            return 1.5f;
        }
        // Default volume
        return 1.0f;
    }
}
