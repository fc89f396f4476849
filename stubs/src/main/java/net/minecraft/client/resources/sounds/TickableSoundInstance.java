// Stand-in for Minecraft 1.20.1 (not the game's code): a sound ticked while it plays.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {
    boolean isStopped();

    /** tick: called every client tick while the sound plays. */
    void m_7788_();
}
