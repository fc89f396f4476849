/*
 * Drives bagpipe sound on the client. Entering performance mode starts one looping drone and sends
 * a DroneControlC2SPacket with true; exiting stops the drone and the melody and sends false. The
 * melody has at most one looping note, tracked by currentMelody and an octave_key id, and a new
 * key press stops the previous note first. Releasing a key never silences the note; only
 * stopCurrentMelody, reached from onStopMelody, an octave change or exit, does. No note events are
 * sent to AnimationDispatcher.
 */
package mdh.dndinstrument.behavior;

import java.util.ArrayList;
import java.util.List;

import mdh.dndinstrument.init.ModSounds;
import mdh.dndinstrument.instrument.InstrumentType;
import mdh.dndinstrument.instrument.NoteMappingUtil;
import mdh.dndinstrument.network.DroneControlC2SPacket;
import mdh.dndinstrument.network.ModNetwork;
import mdh.dndinstrument.sound.InstrumentSoundInstance;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class BagpipeBehavior implements IInstrumentBehavior {
    /**
     * Filled only by startDrones and emptied by stopDrones; it holds at most one instance because
     * only one drone is started.
     */
    private final List<InstrumentSoundInstance> activeDrones = new ArrayList<>();
    private InstrumentSoundInstance currentMelody = null;
    /**
     * For octave 1 and key 3 this holds "1_3". It becomes null on release even though the note
     * keeps sounding.
     */
    private String currentMelodyId = null;

    @Override
    public void onEnterPerformanceMode(Player player, ItemStack itemStack) {
        // Only the local player starts drones and notifies the server; for any other player,
        // entering does nothing.
        if (player instanceof LocalPlayer) {
            startDrones(player);
            ModNetwork.sendToServer(new DroneControlC2SPacket(player.m_20148_(), true, 1));
        }
    }

    @Override
    public void onExitPerformanceMode(Player player, ItemStack itemStack) {
        // Runs for any player, but the tracked sounds exist only if a LocalPlayer started them.
        stopDrones();
        stopCurrentMelody();
        if (player instanceof LocalPlayer) {
            ModNetwork.sendToServer(new DroneControlC2SPacket(player.m_20148_(), false, 0));
        }
    }

    @Override
    public void onKeyPress(Player player, ItemStack itemStack, int keyIndex, int currentOctave) {
        InstrumentType type = InstrumentType.BAGPIPE;
        // The type is fixed to BAGPIPE whatever item is held, so keys are checked against the
        // bagpipe mapping.
        if (!type.isKeyValid(currentOctave, keyIndex)) return;

        if (!(player instanceof LocalPlayer)) return;

        String id = currentOctave + "_" + keyIndex;
        // Pressing the held, sounding key again does nothing, so the loop is not restarted. After
        // release the id is null, so the same key restarts the note.
        if (id.equals(currentMelodyId)) return;

        // Stopping before starting keeps at most one melody note sounding.
        stopCurrentMelody();

        SoundEvent sound = NoteMappingUtil.getSound(type, currentOctave, keyIndex);
        // If no sound is mapped, the old note is already stopped and both fields are null, so the
        // press ends in silence.
        if (sound != null) {
            InstrumentSoundInstance inst = new InstrumentSoundInstance(sound, player.m_20182_(), true);
            Minecraft.m_91087_().m_91106_().m_120367_(inst);
            currentMelody = inst;
            currentMelodyId = id;
        }
    }

    @Override
    public void onKeyRelease(Player player, ItemStack itemStack, int keyIndex, int currentOctave) {
        if (!(player instanceof LocalPlayer)) return;

        String id = currentOctave + "_" + keyIndex;
        // Releasing any key other than the current one has no effect.
        if (id.equals(currentMelodyId)) {
            // The melody keeps sounding after release; only the id is cleared
            currentMelodyId = null;
        }
    }

    @Override
    public void onStopMelody(Player player, ItemStack itemStack) {
        stopCurrentMelody();
    }

    @Override
    public void onOctaveChange(Player player, ItemStack itemStack, int newOctave) {
        stopCurrentMelody();
    }

    private void startDrones(Player player) {
        // Stopping first keeps repeated entries from stacking several drones.
        stopDrones();
        // Only the first drone is played
        SoundEvent drone1 = ModSounds.getSound(new ResourceLocation("dndinstrument", "bagpipe_drone_1"));
        if (drone1 != null) {
            InstrumentSoundInstance inst = new InstrumentSoundInstance(drone1, player.m_20182_(), true, 0.5f);
            Minecraft.m_91087_().m_91106_().m_120367_(inst);
            activeDrones.add(inst);
        }
    }

    private void stopDrones() {
        for (InstrumentSoundInstance inst : activeDrones) {
            inst.stopPlaying();
            Minecraft.m_91087_().m_91106_().m_120399_(inst);
        }
        activeDrones.clear();
    }

    private void stopCurrentMelody() {
        // Both fields are cleared, so the next press of any key, including the same one, starts a
        // fresh note.
        if (currentMelody != null) {
            currentMelody.stopPlaying();
            Minecraft.m_91087_().m_91106_().m_120399_(currentMelody);
            currentMelody = null;
            currentMelodyId = null;
        }
    }
}
