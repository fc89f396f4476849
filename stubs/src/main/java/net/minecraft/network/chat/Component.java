// Stand-in for Minecraft 1.20.1 (not the game's code): text shown to a player, literal or translated.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public final class Component {
    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    /** literal. */
    public static Component m_237113_(String text) {
        return new Component(text, false);
    }

    /** translatable: resolved through the language files when shown. */
    public static Component m_237115_(String key) {
        return new Component(key, true);
    }

    public String getString() {
        return translatable ? Language.get(text) : text;
    }

    @Override
    public String toString() {
        return getString();
    }
}
