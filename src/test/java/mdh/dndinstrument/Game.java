package mdh.dndinstrument;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.lwjgl.glfw.GLFW;

import mdh.dndinstrument.animation.AnimationDispatcher;
import mdh.dndinstrument.animation.IInstrumentAnimationListener;
import mdh.dndinstrument.client.ClientEventHandler;
import mdh.dndinstrument.client.SheetMusicPlayer;
import mdh.dndinstrument.music.MusicSequence;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryObject;

/**
 * The stand-in game with the mod loaded once for the whole run, as the game loads it: the local
 * player Dev at 0 64 0, Alex 10 blocks away and Far 100 blocks away, and a listener registered
 * with AnimationDispatcher that writes down what it hears.
 */
public final class Game {
    public static final Minecraft MC = Minecraft.m_91087_();
    public static final ServerPlayer ALEX;
    public static final ServerPlayer FAR;
    /** What the listener heard, each as "client EVENT" or "server EVENT". */
    public static final List<String> HEARD = new ArrayList<>();

    static {
        ModLoader.load();
        MC.joinWorld("Dev", 0, 64, 0);
        ALEX = MC.addPlayer("Alex", 10, 64, 0);
        FAR = MC.addPlayer("Far", 100, 64, 0);
        AnimationDispatcher.registerListener(new IInstrumentAnimationListener() {
            private void heard(Player player, String event) {
                HEARD.add((player.m_9236_().f_46443_ ? "client " : "server ") + event);
            }

            @Override
            public void onEnterPerformanceMode(Player player, ItemStack instrument) {
                heard(player, "enter");
            }

            @Override
            public void onExitPerformanceMode(Player player, ItemStack instrument) {
                heard(player, "exit");
            }

            @Override
            public void onNoteStart(Player player, ItemStack instrument, int noteKey, int octave) {
                heard(player, "noteStart " + noteKey + " " + octave);
            }

            @Override
            public void onNoteStop(Player player, ItemStack instrument, int noteKey, int octave) {
                heard(player, "noteStop " + noteKey + " " + octave);
            }

            @Override
            public void onOctaveChanged(Player player, ItemStack instrument, int newOctave) {
                heard(player, "octave " + newOctave);
            }

            @Override
            public void onRecordingStart(Player player, ItemStack instrument) {
                heard(player, "recordingStart");
            }

            @Override
            public void onRecordingStop(Player player, ItemStack instrument, MusicSequence recordedSequence) {
                heard(player, "recordingStop " + recordedSequence.getNoteCount() + " on " + instrument);
            }

            @Override
            public void onSheetMusicPlaybackStart(Player player, ItemStack sheetMusic) {
                heard(player, "sheetStart");
            }

            @Override
            public void onSheetMusicPlaybackFinish(Player player, ItemStack sheetMusic) {
                heard(player, "sheetFinish");
            }
        });
    }

    private Game() {
    }

    /** Leaves performance mode and empties hands, screens, sounds and what was printed and heard. */
    public static void reset() {
        if (ClientEventHandler.isPerformanceMode()) tap(GLFW.GLFW_KEY_ESCAPE);
        SheetMusicPlayer.stop();
        release(GLFW.GLFW_KEY_KP_ADD);
        release(GLFW.GLFW_KEY_KP_SUBTRACT);
        // Consumes the hotbar clicks that note keys left.
        MC.tick();
        for (Inventory inventory : List.of(inventory(), ALEX.m_150109_())) {
            Arrays.fill(inventory.items, ItemStack.f_41583_);
            inventory.offhand = ItemStack.f_41583_;
            inventory.f_35977_ = 0;
        }
        MC.m_91152_(null);
        MC.serverLevel.entities.clear();
        MC.m_91106_().stopAll();
        Minecraft.PRINTED.clear();
        HEARD.clear();
    }

    public static Inventory inventory() {
        return MC.f_91074_.m_150109_();
    }

    /** Puts one of the item in the local player's main hand. */
    public static void hold(RegistryObject<Item> item) {
        inventory().items[inventory().f_35977_] = new ItemStack(item.get());
    }

    public static void press(int key) {
        MC.keyEvent(key, GLFW.GLFW_PRESS);
    }

    public static void release(int key) {
        MC.keyEvent(key, GLFW.GLFW_RELEASE);
    }

    public static void tap(int key) {
        press(key);
        release(key);
    }

    /** Ticks every 50 ms until the condition holds; false if it does not within the time. */
    public static boolean tickUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(50);
            MC.tick();
        }
        return true;
    }

    /** The ids of the sounds playing, in the order they started. */
    public static List<String> sounds() {
        return MC.m_91106_().getPlaying().stream().map(SoundInstance::getLocation).map(Object::toString).toList();
    }

    /** Whether a printed line contains the text. */
    public static boolean printed(String text) {
        return Minecraft.PRINTED.stream().anyMatch(line -> line.contains(text));
    }
}
