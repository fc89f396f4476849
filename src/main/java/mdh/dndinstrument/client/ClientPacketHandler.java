/*
 * Plays other players' notes and drones on this client from server messages, keeping the sounds it
 * started so a later stop can end them. handlePlayNote starts or ends one note, stored per player
 * under its octave and 0-based key. handleStopMelody ends all of one player's notes, and
 * handleDroneStart and handleDroneStop do the same for a per-player list of drone sounds.
 * handlePlayNote and handleDroneStart ignore the local player and any player the current world
 * cannot find.
 */
package mdh.dndinstrument.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import mdh.dndinstrument.init.ModSounds;
import mdh.dndinstrument.instrument.InstrumentType;
import mdh.dndinstrument.instrument.NoteMappingUtil;
import mdh.dndinstrument.sound.InstrumentSoundInstance;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;

public class ClientPacketHandler {

    /**
     * Per player UUID, the sounding notes keyed "octave_index" with a 0-based index; octave 1, key
     * 3 from a packet is stored under "1_2".
     */
    private static final Map<UUID, Map<String, InstrumentSoundInstance>> remoteMelody = new HashMap<>();
    /**
     * Per player UUID, the drone sounds started by the last handleDroneStart.
     */
    private static final Map<UUID, List<InstrumentSoundInstance>> remoteDrones = new HashMap<>();

    public static void handlePlayNote(UUID playerId, int instrumentOrdinal, int octave, int key, boolean start) {
        // The ordinal must index InstrumentType.values(); an out-of-range value throws here.
        InstrumentType type = InstrumentType.values()[instrumentOrdinal];
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        Player player = mc.f_91073_.m_46003_(playerId);
        // Skips the local player, whose notes come from this client's own key handling in
        // ClientEventHandler.
        if (player == null || player == mc.f_91074_) return;

        Map<String, InstrumentSoundInstance> playerSounds = remoteMelody.computeIfAbsent(playerId, k -> new HashMap<>());
        String soundKey = octave + "_" + (key - 1);

        if (start) {
            if (type.isKeyValid(octave, key - 1)) {
                // Starting a key that is still sounding stops the old sound first, so each key
                // holds at most one sound per player.
                InstrumentSoundInstance old = playerSounds.get(soundKey);
                if (old != null) old.stopPlaying();

                SoundEvent sound = NoteMappingUtil.getSound(type, octave, key - 1);
                // A pair with no mapped sound plays nothing and leaves the key absent from the
                // map.
                if (sound != null) {
                    InstrumentSoundInstance inst = new InstrumentSoundInstance(
                            sound, player.m_20182_(), true, playerId, NoteMappingUtil.getVolume(type, octave, key - 1));
                    mc.m_91106_().m_120367_(inst);
                    playerSounds.put(soundKey, inst);
                }
            }
        } else {
            // A stop for a key with no entry does nothing.
            InstrumentSoundInstance inst = playerSounds.remove(soundKey);
            if (inst != null) {
                inst.stopPlaying();
                Minecraft.m_91087_().m_91106_().m_120399_(inst);
            }
        }
    }

    /**
     * Removes the player's whole map, so later notes start a fresh one; unlike handlePlayNote, no
     * world or player lookup is done.
     */
    public static void handleStopMelody(UUID playerId) {
        Map<String, InstrumentSoundInstance> playerSounds = remoteMelody.remove(playerId);
        if (playerSounds != null) {
            for (InstrumentSoundInstance s : playerSounds.values()) {
                s.stopPlaying();
                Minecraft.m_91087_().m_91106_().m_120399_(s);
            }
        }
    }

    /**
     * Stops and forgets any drones still listed for the player, then starts one bagpipe_drone_1
     * sound at volume 0.5 if that sound is found.
     */
    public static void handleDroneStart(UUID playerId, int droneCount) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        Player player = mc.f_91073_.m_46003_(playerId);
        if (player == null || player == mc.f_91074_) return;

        List<InstrumentSoundInstance> drones = remoteDrones.computeIfAbsent(playerId, k -> new ArrayList<>());
        for (InstrumentSoundInstance d : drones) {
            d.stopPlaying();
        }
        drones.clear();

        SoundEvent drone1 = ModSounds.getSound(new ResourceLocation("dndinstrument", "bagpipe_drone_1"));
        if (drone1 != null) {
            InstrumentSoundInstance inst = new InstrumentSoundInstance(
                    drone1, player.m_20182_(), true, playerId, 0.5f);
            mc.m_91106_().m_120367_(inst);
            drones.add(inst);
        }
    }

    public static void handleDroneStop(UUID playerId) {
        List<InstrumentSoundInstance> drones = remoteDrones.remove(playerId);
        if (drones != null) {
            for (InstrumentSoundInstance d : drones) {
                d.stopPlaying();
                Minecraft.m_91087_().m_91106_().m_120399_(d);
            }
        }
    }
}
