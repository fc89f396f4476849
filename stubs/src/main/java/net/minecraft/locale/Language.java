// Stand-in for Minecraft 1.20.1 (not the game's code): the en_us strings of the loaded namespaces.
package net.minecraft.locale;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class Language {
    private static final Map<String, String> STRINGS = new HashMap<>();

    /** Adds assets/NAMESPACE/lang/en_us.json from the classpath, if there is one. */
    public static void load(String namespace) {
        json("assets/" + namespace + "/lang/en_us.json").entrySet()
                .forEach(entry -> STRINGS.put(entry.getKey(), entry.getValue().getAsString()));
    }

    /** The string of a key, or the key itself when no language file has it. */
    public static String get(String key) {
        return STRINGS.getOrDefault(key, key);
    }

    /** A JSON object read from the classpath; empty when the file is absent. */
    public static JsonObject json(String path) {
        InputStream in = Language.class.getClassLoader().getResourceAsStream(path);
        return in == null ? new JsonObject()
                : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
