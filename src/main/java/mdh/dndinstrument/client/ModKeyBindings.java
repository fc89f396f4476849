/*
 * Declares the mod's eleven key mappings, all in the key.categories.dndinstrument category, and
 * registers them on the client mod bus. ClientEventHandler compares raw key codes against each
 * mapping's current key, so rebinding a mapping changes which key it acts on.
 */
package mdh.dndinstrument.client;

import org.lwjgl.glfw.GLFW;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModKeyBindings {

    /**
     * Default K toggles performance mode; with no instrument in hand it does nothing.
     */
    public static final KeyMapping PERFORMANCE_MODE = new KeyMapping(
            "key.dndinstrument.performance", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_K, "key.categories.dndinstrument");

    /**
     * Default L starts or stops recording, and only while performing.
     */
    public static final KeyMapping RECORD = new KeyMapping(
            "key.dndinstrument.record", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_L, "key.categories.dndinstrument");

    /**
     * The seven note keys default to the digit row 1 to 7; ClientEventHandler maps them to note
     * indexes 0 to 6 and sends them as keys 1 to 7.
     */
    public static final KeyMapping KEY_1 = new KeyMapping(
            "key.dndinstrument.note1", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_1, "key.categories.dndinstrument");
    public static final KeyMapping KEY_2 = new KeyMapping(
            "key.dndinstrument.note2", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_2, "key.categories.dndinstrument");
    public static final KeyMapping KEY_3 = new KeyMapping(
            "key.dndinstrument.note3", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_3, "key.categories.dndinstrument");
    public static final KeyMapping KEY_4 = new KeyMapping(
            "key.dndinstrument.note4", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_4, "key.categories.dndinstrument");
    public static final KeyMapping KEY_5 = new KeyMapping(
            "key.dndinstrument.note5", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_5, "key.categories.dndinstrument");
    public static final KeyMapping KEY_6 = new KeyMapping(
            "key.dndinstrument.note6", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_6, "key.categories.dndinstrument");
    public static final KeyMapping KEY_7 = new KeyMapping(
            "key.dndinstrument.note7", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_7, "key.categories.dndinstrument");

    /**
     * The numpad plus and minus keys are checked as held modifiers while a note key is pressed;
     * pressing or releasing one also changes the octave of a sounding performance.
     */
    public static final KeyMapping OCTAVE_UP = new KeyMapping(
            "key.dndinstrument.octave_up", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_KP_ADD, "key.categories.dndinstrument");
    /**
     * When held together with OCTAVE_UP during a note press, this one wins and gives octave 0.
     */
    public static final KeyMapping OCTAVE_DOWN = new KeyMapping(
            "key.dndinstrument.octave_down", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_KP_SUBTRACT, "key.categories.dndinstrument");

    /**
     * Registers all eleven mappings when RegisterKeyMappingsEvent fires; a new mapping needs a
     * line here as well as a check in ClientEventHandler.
     */
    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(PERFORMANCE_MODE);
        event.register(RECORD);
        event.register(KEY_1);
        event.register(KEY_2);
        event.register(KEY_3);
        event.register(KEY_4);
        event.register(KEY_5);
        event.register(KEY_6);
        event.register(KEY_7);
        event.register(OCTAVE_UP);
        event.register(OCTAVE_DOWN);
    }
}
