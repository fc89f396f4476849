/*
 * Registers two more listeners with AnimationDispatcher beside the one Game registers, and real
 * key taps drive the enter-performance event to them. The test checks four things: the listeners
 * hear it in registration order, the first hears it once though registered twice, its exception
 * does not keep the second from hearing, and unregistering removes it. The dispatcher is static
 * and shared by every test, so the finally block unregisters both.
 */
package mdh.dndinstrument;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_K;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import mdh.dndinstrument.animation.AnimationDispatcher;
import mdh.dndinstrument.animation.IInstrumentAnimationListener;
import mdh.dndinstrument.init.ModItems;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Another mod's listeners hear the events in registration order. */
class AnimationDispatcherTest {
    /**
     * Shared by both listeners, so the order of names here is the order in which the dispatcher
     * called them.
     */
    private final List<String> heard = new ArrayList<>();

    @BeforeEach
    void reset() {
        Game.reset();
    }

    /**
     * Only onEnterPerformanceMode is overridden, and the name is added before the throw, so a
     * throwing listener still shows up in heard.
     */
    private IInstrumentAnimationListener listener(String name, boolean throwing) {
        return new IInstrumentAnimationListener() {
            @Override
            public void onEnterPerformanceMode(Player player, ItemStack instrument) {
                heard.add(name);
                if (throwing) throw new IllegalStateException("listener " + name + " fails");
            }
        };
    }

    @Test
    void listenersHearEachEventOnceInOrderDespiteAThrowerAndNotAfterUnregistering() {
        IInstrumentAnimationListener first = listener("first", true);
        IInstrumentAnimationListener second = listener("second", false);
        AnimationDispatcher.registerListener(first);
        AnimationDispatcher.registerListener(second);
        // The second registration must not make it hear twice: the first assertion expects a
        // single "first".
        AnimationDispatcher.registerListener(first);
        try {
            Game.hold(ModItems.LUTE);
            Game.tap(GLFW_KEY_K);
            assertEquals(List.of("first", "second"), heard);

            AnimationDispatcher.unregisterListener(first);
            // This tap leaves performance mode and the next one enters again; only entering is
            // recorded, so the two taps add one "second".
            Game.tap(GLFW_KEY_K);
            Game.tap(GLFW_KEY_K);
            assertEquals(List.of("first", "second", "second"), heard);
        } finally {
            // Runs even when an assertion fails, so no listener from this test stays registered
            // for later tests.
            AnimationDispatcher.unregisterListener(first);
            AnimationDispatcher.unregisterListener(second);
        }
    }
}
