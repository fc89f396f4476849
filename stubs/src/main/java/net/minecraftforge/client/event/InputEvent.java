// Stand-in for Forge 47 (not Forge's code): keyboard and mouse input on the client.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class InputEvent extends Event {
    /** A key pressed or released: a GLFW key code and action. */
    public static class Key extends InputEvent {
        private final int key;
        private final int action;

        public Key(int key, int action) {
            this.key = key;
            this.action = action;
        }

        public int getKey() {
            return key;
        }

        public int getAction() {
            return action;
        }
    }

    public abstract static class MouseButton extends InputEvent {
        /** Posted before the game handles a press; cancelling it keeps the click from the game. */
        public static class Pre extends MouseButton {
            @Override
            public boolean isCancelable() {
                return true;
            }
        }
    }
}
