// Stand-in for Minecraft 1.20.1 (not the game's code): the key mappings the client knows.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    /** keyHotbarSlots: the nine hotbar keys, 1-9. */
    public final KeyMapping[] f_92056_ = new KeyMapping[9];
    /** Every mapping: the hotbar's and those registered through RegisterKeyMappingsEvent. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();

    public Options() {
        for (int i = 0; i < 9; i++) {
            // GLFW codes the digit keys by their characters.
            f_92056_[i] = new KeyMapping("key.hotbar." + (i + 1), InputConstants.Type.KEYSYM, '1' + i,
                    "key.categories.inventory");
            keyMappings.add(f_92056_[i]);
        }
    }
}
