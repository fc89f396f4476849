// Stand-in for Minecraft 1.20.1 (not the game's code): the client with its integrated server, driven
// by a host (the client main or a test) instead of a window.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** Every line the game has printed: action bar, chat, sounds, messages, items. */
    public static final List<String> PRINTED = new ArrayList<>();

    public final Options f_91066_ = new Options();
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    /** The integrated server's world. */
    public ServerLevel serverLevel;
    private final SoundManager soundManager = new SoundManager();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** Prints one line of what the game shows, without its formatting codes, and keeps it. */
    public static void print(String line) {
        line = line.replaceAll("§.", "");
        PRINTED.add(line);
        System.out.println(line);
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    /** setScreen: null closes the open screen. */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
    }

    /** Joins a world: the local player is a LocalPlayer here and a ServerPlayer on the server. */
    public void joinWorld(String name, double x, double y, double z) {
        f_91073_ = new ClientLevel();
        serverLevel = new ServerLevel();
        UUID id = UUID.randomUUID();
        Inventory inventory = new Inventory(name);
        f_91074_ = new LocalPlayer(f_91073_, id, name, x, y, z, inventory);
        f_91073_.players.add(f_91074_);
        serverLevel.players.add(new ServerPlayer(serverLevel, id, name, x, y, z, inventory));
    }

    /** Adds another player, whose client does not run here: a ServerPlayer and a RemotePlayer here. */
    public ServerPlayer addPlayer(String name, double x, double y, double z) {
        UUID id = UUID.randomUUID();
        Inventory inventory = new Inventory(name);
        f_91073_.players.add(new RemotePlayer(f_91073_, id, name, x, y, z, inventory));
        ServerPlayer player = new ServerPlayer(serverLevel, id, name, x, y, z, inventory);
        serverLevel.players.add(player);
        return player;
    }

    /** A key event (GLFW action): sets every mapping bound to the key, then posts InputEvent.Key. */
    public void keyEvent(int key, int action) {
        for (KeyMapping mapping : f_91066_.keyMappings) {
            if (mapping.getKey().m_84873_() == key) mapping.setDown(action != 0);
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, action));
    }

    /** A mouse button press; answers whether it was cancelled. */
    public boolean mouseClick() {
        return MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre());
    }

    /** A right-click: the main hand's item is used, then, if that passed, the offhand's. */
    public void useItem() {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = f_91074_.m_21120_(hand);
            if (!stack.isEmpty()
                    && stack.m_41720_().m_7203_(f_91073_, f_91074_, hand).getResult() != InteractionResult.PASS) {
                return;
            }
        }
    }

    /** The drop key: one item of the selected stack goes on the ground and that stack shrinks. */
    public void dropSelected() {
        ItemStack held = f_91074_.m_150109_().getSelected();
        if (held.isEmpty()) return;
        // Every item here stacks to 1, so the copy is the one item.
        f_91074_.m_36176_(held.m_41777_(), false);
        held.shrink(1);
    }

    /** One client tick. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        m_91279_();
        soundManager.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** handleKeybinds: each click of a hotbar key selects its slot. */
    public void m_91279_() {
        for (int i = 0; i < 9; i++) {
            while (f_91066_.f_92056_[i].m_90859_()) {
                f_91074_.m_150109_().f_35977_ = i;
            }
        }
    }
}
