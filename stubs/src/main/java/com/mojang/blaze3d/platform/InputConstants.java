// Stand-in for Minecraft 1.20.1 (not the game's code): input types and keys by GLFW code.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYSYM, SCANCODE, MOUSE }

    /** A key of one input type, by its GLFW code. */
    public static final class Key {
        private final int value;

        public Key(Type type, int value) {
            this.value = value;
        }

        /** The GLFW key code. */
        public int m_84873_() {
            return value;
        }
    }
}
