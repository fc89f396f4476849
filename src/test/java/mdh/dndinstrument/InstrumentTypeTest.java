/*
 * Checks InstrumentType's key tables per octave, its octave names and sound keys, and
 * NoteMappingUtil's mapping from instrument, octave and key to a sound event and a volume, all
 * without pressing keys. Octaves run 0 to 2 and keys 0 to 6, while sound keys count from 1, so key
 * 0 becomes "_1". Each test first calls Game.reset, which also runs Game's static setup, so the
 * mod is loaded before sounds are looked up.
 */
package mdh.dndinstrument;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import mdh.dndinstrument.instrument.InstrumentType;
import mdh.dndinstrument.instrument.NoteMappingUtil;

import net.minecraft.resources.ResourceLocation;

/** The key tables, sound names and volumes that playing rests on. */
class InstrumentTypeTest {
    @Test
    void keyTablesAndOctaveNames() {
        Game.reset();
        // For keys 0 to 6: the bagpipe lacks keys 0 to 2 in octave 0 and key 6 in octave 1, the
        // drum has two keys, the horn five, and the lute all seven in octave 2.
        for (int key = 0; key < 7; key++) {
            assertEquals(key >= 3, InstrumentType.BAGPIPE.isKeyValid(0, key));
            assertEquals(key < 6, InstrumentType.BAGPIPE.isKeyValid(1, key));
            assertEquals(key < 2, InstrumentType.DRUM.isKeyValid(0, key));
            assertEquals(key < 5, InstrumentType.HORN.isKeyValid(0, key));
            assertTrue(InstrumentType.LUTE.isKeyValid(2, key));
        }
        // Octave 3, octave -1 and key 7 lie outside the ranges, so even the flute rejects them.
        assertFalse(InstrumentType.FLUTE.isKeyValid(3, 0));
        assertFalse(InstrumentType.FLUTE.isKeyValid(-1, 0));
        assertFalse(InstrumentType.FLUTE.isKeyValid(0, 7));
        // Octave 0 of the shawm is named mid, as getSoundKey(0, 6) shows below, and octave 2 has
        // no name.
        assertEquals("unknown", InstrumentType.SHAWM.getOctaveName(2));
        assertEquals(List.of(false, false), List.of(InstrumentType.DRUM.supportsOctaveChange(),
                InstrumentType.HORN.supportsOctaveChange()));
        // Octave 2 of the flute is high, and key 0 is written as 1.
        assertEquals("flute_high_1", InstrumentType.FLUTE.getSoundKey(2, 0));
        assertEquals("shawm_mid_7", InstrumentType.SHAWM.getSoundKey(0, 6));
        Locale locale = Locale.getDefault();
        // Under the Turkish locale, lowercasing "I" gives a dotless i, so the check only passes if
        // the sound key's case does not follow the default locale; the finally puts the locale
        // back for other tests.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            assertEquals("bagpipe_low_4", InstrumentType.BAGPIPE.getSoundKey(0, 3));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    void soundsAndVolumes() {
        Game.reset();
        // The horn uses the game's own goat horn sounds, and key 0 maps to sound 0.
        assertEquals(new ResourceLocation("minecraft", "item.goat_horn.sound.0"),
                NoteMappingUtil.getSound(InstrumentType.HORN, 0, 0).getLocation());
        // A key missing from the table gives null rather than another sound: horn key 5 and
        // bagpipe key 6 in octave 1.
        assertNull(NoteMappingUtil.getSound(InstrumentType.HORN, 0, 5));
        assertNull(NoteMappingUtil.getSound(InstrumentType.BAGPIPE, 1, 6));
        assertEquals(new ResourceLocation("dndinstrument", "bagpipe_low_4"),
                NoteMappingUtil.getSound(InstrumentType.BAGPIPE, 0, 3).getLocation());
        // Volume depends on instrument, octave and key: 3.2 for drum key 0 but 1.0 for key 1, 1.7
        // for the flute only at octave 1 key 0, 3.0 for the lyre, 1.5 for the shawm and 1.0 for
        // the lute.
        assertEquals(List.of(3.2f, 1.0f, 1.7f, 1.0f, 1.0f, 3.0f, 1.5f, 1.0f), List.of(
                NoteMappingUtil.getVolume(InstrumentType.DRUM, 0, 0), NoteMappingUtil.getVolume(InstrumentType.DRUM, 0, 1),
                NoteMappingUtil.getVolume(InstrumentType.FLUTE, 1, 0), NoteMappingUtil.getVolume(InstrumentType.FLUTE, 0, 0),
                NoteMappingUtil.getVolume(InstrumentType.FLUTE, 1, 1), NoteMappingUtil.getVolume(InstrumentType.LYRE, 2, 4),
                NoteMappingUtil.getVolume(InstrumentType.SHAWM, 1, 6), NoteMappingUtil.getVolume(InstrumentType.LUTE, 1, 0)));
    }
}
