/*
 * Redirects each consumeClick call inside the client's key handling. While ClientEventHandler
 * reports performance mode, hotbar slot keys never switch the selected slot, and all other keys
 * keep their normal result.
 */
package mdh.dndinstrument.mixin;

import mdh.dndinstrument.client.ClientEventHandler;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * 阻止演奏模式下用热键栏按键切换物品栏
 * <p>
 * 演奏模式下消费所有热键事件，防止按键积累。
 */
@Mixin(Minecraft.class)
public abstract class MinecraftMixin {

    @Shadow
    public Options f_91066_;

    @Redirect(
            method = "handleKeybinds",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/KeyMapping;consumeClick()Z"
            )
    )
    private boolean dndinstrument$blockHotbarSwitchInPerformanceMode(KeyMapping keyMapping) {
        if (ClientEventHandler.isPerformanceMode() && isHotbarKey(keyMapping)) {
            // 演奏模式下消费事件，防止积累
            while (keyMapping.m_90859_()) {
                // drain
            }
            // consumeClick yields one queued press per call, so the loop above ends once the queue
            // is empty. Without it, presses made while performing would switch slots after the
            // mode ends. Returning false leaves the slot unchanged.
            return false;
        }

        // Other keys, and any key outside performance mode, get the call unchanged.
        return keyMapping.m_90859_();
    }

    private boolean isHotbarKey(KeyMapping keyMapping) {
        // Matched by identity against the hotbar slot bindings held in the client options.
        for (KeyMapping hotbarKey : this.f_91066_.f_92056_) {
            if (keyMapping == hotbarKey) {
                return true;
            }
        }
        return false;
    }
}
