package mdh.dndinstrument.behavior;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * How one instrument reacts to performance input. Calls may come for players other than the local
 * one, and the implementations shown play sound only for the local player.
 */
public interface IInstrumentBehavior {
    /**
     * Called when a player enters instrument performance mode.
     * 
     * @param player The player who holds the instrument.
     * @param itemStack The instrument item stack.
     */
    void onEnterPerformanceMode(Player player, ItemStack itemStack);

    /**
     * Called when a player exits instrument performance mode.
     * 
     * @param player The player who holds the instrument.
     * @param itemStack The instrument item stack.
     */
    void onExitPerformanceMode(Player player, ItemStack itemStack);

    /**
     * Called when a key is pressed during performance.
     * Responsible for playing the sound.
     * 
     * @param player The player who holds the instrument.
     * @param itemStack The instrument item stack.
     * @param keyIndex The index of the key pressed.
     * @param currentOctave The current octave.
     */
    void onKeyPress(Player player, ItemStack itemStack, int keyIndex, int currentOctave);

    /**
     * Called when a key is released during performance.
     * 
     * @param player The player who holds the instrument.
     * @param itemStack The instrument item stack.
     * @param keyIndex The index of the key released.
     * @param currentOctave The current octave.
     */
    void onKeyRelease(Player player, ItemStack itemStack, int keyIndex, int currentOctave);

    /**
     * Called when the current melody should stop.
     * 
     * @param player The player who holds the instrument.
     * @param itemStack The instrument item stack.
     */
    void onStopMelody(Player player, ItemStack itemStack);

    /**
     * Called when the octave is changed.
     * 
     * @param player The player who holds the instrument.
     * @param itemStack The instrument item stack.
     * @param newOctave The new octave.
     */
    void onOctaveChange(Player player, ItemStack itemStack, int newOctave);

    /**
     * Whether notes should be recorded when released, or when pressed.
     * @return true if recorded on release, false if recorded on press.
     */
    default boolean shouldRecordNoteOnRelease() {
        // None of the behaviors shown override this, so all of them record on press.
        return false;
    }
}
