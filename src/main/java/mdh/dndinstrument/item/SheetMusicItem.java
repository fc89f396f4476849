/*
 * Sheet music item whose score lives in its stack tag as a serialized MusicSequence, and every
 * method rebuilds that sequence from the tag on each call. Right-click starts playback on the
 * client through SheetMusicPlayer, and the name and tooltip show the instrument, length and note
 * count. The static helpers build a stack from a tag or read its totals, returning 0 when the tag
 * holds no sequence.
 */
package mdh.dndinstrument.item;

import java.util.List;

import mdh.dndinstrument.client.SheetMusicPlayer;
import mdh.dndinstrument.init.ModItems;
import mdh.dndinstrument.music.MusicSequence;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Sheet Music Item - 右键播放乐谱
 */
public class SheetMusicItem extends Item {

    public SheetMusicItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Playback runs only on the client side of the world. The server side does nothing, and
        // both sides return pass with the unchanged stack.
        if (level.f_46443_) {
            // 客户端：启动乐谱播放器
            MusicSequence seq = MusicSequence.fromNBT(stack.m_41784_());
            // fromNBT returns null when the tag has no "events" entry, so a blank sheet does
            // nothing on use.
            if (seq != null) {
                SheetMusicPlayer.start(seq, player, stack);
            }
        }

        return InteractionResultHolder.m_19090_(stack);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        MusicSequence seq = MusicSequence.fromNBT(stack.m_41784_());
        if (seq != null) {
            // The section-sign codes color the text yellow and switch back to yellow after the
            // instrument name.
            return Component.m_237113_("§e乐谱 (" + seq.getInstrumentDisplayName() + "§e)");
        }
        return super.m_7626_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip,
                        TooltipFlag flag) {
        MusicSequence seq = MusicSequence.fromNBT(stack.m_41784_());
        if (seq != null) {
            tooltip.add(Component.m_237113_("乐器: " + seq.getInstrumentDisplayName()));
            tooltip.add(Component.m_237113_("时长: " + seq.getTotalDurationTicks() + " ticks"));
            tooltip.add(Component.m_237113_("音符数: " + seq.getNoteCount()));
        }
    }

    // ===== 静态工具方法 =====

    public static ItemStack createFromNBT(CompoundTag tag) {
        ItemStack stack = new ItemStack(ModItems.SHEET_MUSIC.get());
        // The given tag is merged into the new stack's tag, so its events, duration and instrument
        // keys become the stored score.
        stack.m_41784_().m_128391_(tag);
        return stack;
    }

    public static int getTotalDuration(ItemStack stack) {
        MusicSequence seq = MusicSequence.fromNBT(stack.m_41784_());
        return seq != null ? seq.getTotalDurationTicks() : 0;
    }

    public static int getNoteCount(ItemStack stack) {
        MusicSequence seq = MusicSequence.fromNBT(stack.m_41784_());
        return seq != null ? seq.getNoteCount() : 0;
    }
}
