// Stand-in for Minecraft 1.20.1's client main (not the game's code): loads the mods, joins a world and
// turns lines read from stdin into what a player does. The game prints what it shows and sounds.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public class Main {
    /** GLFW codes of the named keys; a single letter or digit is its own character's code. */
    private static final Map<String, Integer> KEYS = Map.of(
            "ESCAPE", GLFW.GLFW_KEY_ESCAPE, "KP_ADD", GLFW.GLFW_KEY_KP_ADD, "KP_SUBTRACT", GLFW.GLFW_KEY_KP_SUBTRACT,
            "SPACE", GLFW.GLFW_KEY_SPACE, "LEFT_SHIFT", GLFW.GLFW_KEY_LEFT_SHIFT, "ENTER", GLFW.GLFW_KEY_ENTER,
            "TAB", GLFW.GLFW_KEY_TAB);

    /**
     * This main ignores its arguments and reads commands from stdin, unlike Minecraft's, which
     * parses launch options such as the username and game directory and then runs the windowed
     * game loop.
     */
    public static void main(String[] args) throws Exception {
        ModLoader.load();
        Minecraft mc = Minecraft.m_91087_();
        mc.joinWorld("Dev", 0, 64, 0);
        mc.addPlayer("Alex", 10, 64, 0);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            Minecraft.print("> " + line);
            try {
                run(mc, line.split("\\s+"));
            } catch (IllegalArgumentException e) {
                Minecraft.print(e.getMessage());
            }
        }
    }

    private static void run(Minecraft mc, String[] words) throws InterruptedException {
        Inventory inventory = mc.f_91074_.m_150109_();
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "hold" -> inventory.items[inventory.f_35977_] = fromCreativeTabs(arg);
            case "slot" -> inventory.f_35977_ = number(arg, 1, 9) - 1;
            case "swap" -> {
                ItemStack main = inventory.getSelected();
                inventory.items[inventory.f_35977_] = inventory.offhand;
                inventory.offhand = main;
            }
            case "press" -> mc.keyEvent(key(arg), GLFW.GLFW_PRESS);
            case "release" -> mc.keyEvent(key(arg), GLFW.GLFW_RELEASE);
            case "tap" -> {
                mc.keyEvent(key(arg), GLFW.GLFW_PRESS);
                mc.keyEvent(key(arg), GLFW.GLFW_RELEASE);
            }
            case "wait" -> {
                for (int left = number(arg, 0, Integer.MAX_VALUE); left > 0; left -= 50) {
                    Thread.sleep(50);
                    mc.tick();
                }
            }
            case "drop" -> mc.dropSelected();
            case "use" -> mc.useItem();
            case "click" -> Minecraft.print("click cancelled: " + mc.mouseClick());
            case "screen" -> mc.m_91152_(new Screen());
            case "look" -> look(mc, inventory);
            default -> throw new IllegalArgumentException("Unknown command: " + words[0]);
        }
    }

    /** A new stack of the item that a creative tab lists under this id's path, as taking it from the tab. */
    private static ItemStack fromCreativeTabs(String item) {
        for (CreativeModeTab tab : ForgeRegistries.CREATIVE_MODE_TABS.getValues()) {
            for (ItemStack stack : tab.getDisplayItems()) {
                if (ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_().equals(item)) return stack;
            }
        }
        throw new IllegalArgumentException("Unknown item: " + item);
    }

    private static int number(String text, int min, int max) {
        try {
            int value = Integer.parseInt(text);
            if (value >= min && value <= max) return value;
        } catch (NumberFormatException ignored) {
            // Reported below.
        }
        throw new IllegalArgumentException("Not a number from " + min + " to " + max + ": " + text);
    }

    private static int key(String name) {
        if (name.length() == 1 && Character.isLetterOrDigit(name.charAt(0))) return Character.toUpperCase(name.charAt(0));
        Integer code = KEYS.get(name);
        if (code == null) throw new IllegalArgumentException("Unknown key: " + name);
        return code;
    }

    private static void look(Minecraft mc, Inventory inventory) {
        Minecraft.print("slot " + (inventory.f_35977_ + 1));
        Minecraft.print("main hand: " + describe(mc, inventory.getSelected()));
        Minecraft.print("offhand: " + describe(mc, inventory.offhand));
        for (int i = 0; i < inventory.items.length; i++) {
            if (i != inventory.f_35977_ && !inventory.items[i].isEmpty()) {
                Minecraft.print("slot " + (i + 1) + ": " + describe(mc, inventory.items[i]));
            }
        }
        Minecraft.print("screen open: " + (mc.f_91080_ != null));
        mc.m_91106_().getPlaying().forEach(sound -> Minecraft.print("playing " + sound));
    }

    /** The stack's name and tooltip, as its item gives them. */
    private static String describe(Minecraft mc, ItemStack stack) {
        if (stack.isEmpty()) return "nothing";
        List<Component> tooltip = new ArrayList<>();
        stack.m_41720_().m_7373_(stack, mc.f_91073_, tooltip, TooltipFlag.NORMAL);
        StringBuilder text = new StringBuilder(stack.m_41720_().m_7626_(stack).getString());
        tooltip.forEach(line -> text.append(" | ").append(line.getString()));
        return text.toString();
    }
}
