// Stand-in for Minecraft 1.20.1 (not the game's code): keeps and prints the sounds playing; no audio.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();
    /** The sound ids of each namespace's sounds.json. */
    private final Map<String, Set<String>> known = new HashMap<>();

    /** play: a sound id that no sounds.json declares is refused, as the game does. */
    public void m_120367_(SoundInstance sound) {
        ResourceLocation id = sound.getLocation();
        if (!"minecraft".equals(id.getNamespace()) && !known.computeIfAbsent(id.getNamespace(),
                namespace -> Language.json("assets/" + namespace + "/sounds.json").keySet()).contains(id.m_135815_())) {
            Minecraft.print("[sound] unknown sound event: " + id);
            return;
        }
        playing.add(sound);
        Minecraft.print("[sound] play " + sound);
    }

    /** stop. */
    public void m_120399_(SoundInstance sound) {
        if (playing.remove(sound)) Minecraft.print("[sound] stop " + sound);
    }

    public void stopAll() {
        new ArrayList<>(playing).forEach(this::m_120399_);
    }

    public List<SoundInstance> getPlaying() {
        return Collections.unmodifiableList(playing);
    }

    /** Ticks each tickable sound and drops those that have stopped. */
    public void tick() {
        for (SoundInstance sound : new ArrayList<>(playing)) {
            if (sound instanceof TickableSoundInstance tickable) {
                tickable.m_7788_();
                if (tickable.isStopped()) m_120399_(sound);
            }
        }
    }
}
