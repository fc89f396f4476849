/*
 * Lists the instruments and, for each, which of seven keys exist in each octave, the octave names,
 * octave-switch and plucked, wind and bowed flags, and a default drone count. isKeyValid
 * bounds-checks against the key table, and getSoundKey builds the name "<instrument>_<octave
 * name>_<key number>" that NoteMappingUtil turns into sound locations.
 */
package mdh.dndinstrument.instrument;

import java.util.Arrays;
import java.util.Locale;

public enum InstrumentType {
    /**
     * Each row is one octave and each column one of the seven keys; every constant has as many
     * rows as octave names. The bagpipe's low octave has keys 4 to 7 only, its mid octave keys 1
     * to 6.
     */
    BAGPIPE(new boolean[][]{
            {false, false, false, true, true, true, true},  // Low
            {true, true, true, true, true, true, false}      // Mid
    }, new String[]{"low", "mid"}, true, false, true, true, 1),

    DRUM(new boolean[][]{
            {true, true, false, false, false, false, false}
    }, new String[]{"drum"}, false, false, false, false, 0),

    FLUTE(new boolean[][]{
            {true, true, true, true, true, true, true},      // Low
            {true, true, true, true, true, true, true},       // Mid
            {true, true, true, true, true, true, true}        // High
    }, new String[]{"low", "mid", "high"}, true, false, true, false, 0),

    LUTE(createThreeOctaveMapping(true, true, true), new String[]{"low", "mid", "high"}, true, true, false, false, 0),

    LYRE(new boolean[][]{
            {true, true, true, true, true, true, true},
            {true, true, true, true, true, true, true},
            {true, true, true, true, true, true, true}
    }, new String[]{"low", "mid", "high"}, true, true, false, false, 0),

    HORN(new boolean[][]{
            {true, true, true, true, true, false, false}
    }, new String[]{"horn"}, false, false, true, false, 0),

    SHAWM(new boolean[][]{
            {true, true, true, true, true, true, true},      // Mid
            {true, true, true, true, true, true, true}       // High
    }, new String[]{"mid", "high"}, true, false, true, false, 0);

    private final boolean[][] octaveMappings;
    private final String[] octaveNames;
    private final boolean supportsOctaveChange;
    private final boolean isPlucked;
    private final boolean isWind;
    private final boolean isBowed;
    private final int defaultDroneCount;

    /**
     * Argument order matters: mappings, names, octave change, plucked, wind, bowed, then drone
     * count.
     */
    InstrumentType(boolean[][] mappings, String[] octaveNames, boolean supportsOctaveChange,
                   boolean isPlucked, boolean isWind, boolean isBowed, int droneCount) {
        this.octaveMappings = mappings;
        this.octaveNames = octaveNames;
        this.supportsOctaveChange = supportsOctaveChange;
        this.isPlucked = isPlucked;
        this.isWind = isWind;
        this.isBowed = isBowed;
        this.defaultDroneCount = droneCount;
    }

    /**
     * With high false the top row keeps only its first key; LUTE passes all true, so all 21 keys
     * exist.
     */
    private static boolean[][] createThreeOctaveMapping(boolean low, boolean mid, boolean high) {
        boolean[] lowOct = new boolean[7];
        boolean[] midOct = new boolean[7];
        boolean[] highOct = new boolean[7];
        Arrays.fill(lowOct, low);
        Arrays.fill(midOct, mid);
        if (high) {
            Arrays.fill(highOct, true);
        } else {
            highOct[0] = true;
        }
        return new boolean[][]{lowOct, midOct, highOct};
    }

    /**
     * Counts octaves from the names rather than the table rows, which relies on the two matching.
     */
    public int getOctaveCount() {
        return octaveNames.length;
    }

    public String[] getOctaveNames() {
        return octaveNames;
    }

    public String getOctaveName(int octave) {
        return octave >= 0 && octave < octaveNames.length ?
                octaveNames[octave] : "unknown";
    }

    /**
     * Keys are 0-based, 0 to 6; anything out of range is false, e.g. BAGPIPE (0, 2) is false and
     * (0, 3) true.
     */
    public boolean isKeyValid(int octave, int keyIndex) {
        if (octave < 0 || octave >= octaveMappings.length) return false;
        if (keyIndex < 0 || keyIndex >= 7) return false;
        return octaveMappings[octave][keyIndex];
    }

    public boolean supportsOctaveChange() {
        return supportsOctaveChange;
    }

    public boolean isPlucked() { return isPlucked; }
    public boolean isWind() { return isWind; }
    public boolean isBowed() { return isBowed; }
    public boolean isBagpipe() { return this == BAGPIPE; }
    public boolean isDrum() { return this == DRUM; }
    public boolean isHorn() { return this == HORN; }
    public int getDefaultDroneCount() { return defaultDroneCount; }

    /**
     * FLUTE octave 1 key 0 gives "flute_mid_1". The octave is not range-checked, so an index past
     * the names throws; callers check isKeyValid first. No constant has empty names, so "note"
     * never appears.
     */
    public String getSoundKey(int octave, int keyIndex) {
        String octaveName = octaveNames.length > 0 ?
                octaveNames[octave] : "note";
        int noteNumber = keyIndex + 1;
        return name().toLowerCase(Locale.ROOT) + "_" + octaveName + "_" + noteNumber;
    }
}
