package mdh.dndinstrument.sound;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Angepasste Sound-Instanz fuer Instrumente.
 *
 * Erbt von AbstractTickableSoundInstance, damit die Sounds
 * ueber stopPlaying() gestoppt werden koennen.
 *
 * Wenn trackPlayerId gesetzt ist, folgt der Sound der Position
 * des referenzierten Spielers.
 */
public class InstrumentSoundInstance extends AbstractTickableSoundInstance {

    /**
     * Once set, this flag is never cleared, so a stopped instance cannot be resumed.
     */
    private boolean stopped = false;
    @Nullable
    private final UUID trackPlayerId;

    /**
     * No tracked player means the sound stays at pos. Volume defaults to 1.0.
     */
    public InstrumentSoundInstance(SoundEvent sound, Vec3 pos, boolean looping) {
        this(sound, pos, looping, null);
    }

    public InstrumentSoundInstance(SoundEvent sound, Vec3 pos, boolean looping, float volume) {
        this(sound, pos, looping, null, volume);
    }

    public InstrumentSoundInstance(SoundEvent sound, Vec3 pos, boolean looping, @Nullable UUID trackPlayerId) {
        this(sound, pos, looping, trackPlayerId, 1.0f);
    }

    public InstrumentSoundInstance(SoundEvent sound, Vec3 pos, boolean looping, @Nullable UUID trackPlayerId, float volume) {
        // super() MUSS der erste Aufruf sein
        super(sound, SoundSource.PLAYERS, RandomSource.m_216327_());

        // Felder direkt setzen (protected in SoundInstance/AbstractSoundInstance)
        this.f_119575_ = pos.f_82479_;
        // f_119575_ to f_119577_ take pos x, y and z. Tracking overwrites the same three fields
        // each tick.
        this.f_119576_ = pos.f_82480_;
        this.f_119577_ = pos.f_82481_;
        this.f_119578_ = looping;
        this.f_119573_ = volume;
        this.f_119574_ = 1.0f;
        this.f_119579_ = 0;
        this.trackPlayerId = trackPlayerId;
    }

    /**
     * Only sets a flag. The sound actually ends on the next tick.
     */
    public void stopPlaying() {
        this.stopped = true;
    }

    @Override
    public void m_7788_() {
        if (stopped) {
            // Looping is turned off before m_119609_. The return skips position tracking for a
            // stopped sound.
            f_119578_ = false;
            m_119609_();
            return;
        }

        // Wenn dieser Sound einem Spieler zugeordnet ist, Position live nachziehen
        if (trackPlayerId != null) {
            Minecraft mc = Minecraft.m_91087_();
            // With no world loaded, the position stays where it last was.
            if (mc.f_91073_ != null) {
                Player p = mc.f_91073_.m_46003_(trackPlayerId);
                // If the tracked player is not found, the sound stays at its last known position.
                if (p != null) {
                    this.f_119575_ = p.m_20185_();
                    this.f_119576_ = p.m_20186_();
                    this.f_119577_ = p.m_20189_();
                }
            }
        }
    }
}
