/*
 * Sets up the mod's single Forge SimpleChannel and registers its nine packet types. It also offers
 * helpers to send to the server, to one player, or to all players near a given player. Each type's
 * wire id comes from its registration order, so client and server must run register with the same
 * list before any of these packets is sent.
 */
package mdh.dndinstrument.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * 网络通道注册
 */
public class ModNetwork {
    /**
     * Both version predicates use equals, so a connection is accepted only when client and server
     * report this exact string.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("dndinstrument", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Discriminator counter, advanced once per registration and never reset, so a second call to
     * register would hand the types new ids 9 to 17.
     */
    private static int id = 0;

    public static void register() {
        // Ids follow this order: PlayNoteC2SPacket gets 0 and SheetMusicFinishPacket gets 8.
        // Inserting or reordering an entry changes every later id. consumerMainThread delivers
        // each handler on the main thread.
        INSTANCE.messageBuilder(PlayNoteC2SPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(PlayNoteC2SPacket::encode)
                .decoder(PlayNoteC2SPacket::new)
                .consumerMainThread(PlayNoteC2SPacket::handle)
                .add();
        INSTANCE.messageBuilder(PlayNoteS2CPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(PlayNoteS2CPacket::encode)
                .decoder(PlayNoteS2CPacket::new)
                .consumerMainThread(PlayNoteS2CPacket::handle)
                .add();
        INSTANCE.messageBuilder(StopMelodyC2SPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(StopMelodyC2SPacket::encode)
                .decoder(StopMelodyC2SPacket::new)
                .consumerMainThread(StopMelodyC2SPacket::handle)
                .add();
        INSTANCE.messageBuilder(StopMelodyS2CPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(StopMelodyS2CPacket::encode)
                .decoder(StopMelodyS2CPacket::new)
                .consumerMainThread(StopMelodyS2CPacket::handle)
                .add();
        INSTANCE.messageBuilder(DroneControlC2SPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(DroneControlC2SPacket::encode)
                .decoder(DroneControlC2SPacket::new)
                .consumerMainThread(DroneControlC2SPacket::handle)
                .add();
        INSTANCE.messageBuilder(DroneControlS2CPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(DroneControlS2CPacket::encode)
                .decoder(DroneControlS2CPacket::new)
                .consumerMainThread(DroneControlS2CPacket::handle)
                .add();
        INSTANCE.messageBuilder(MusicSequencePacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(MusicSequencePacket::encode)
                .decoder(MusicSequencePacket::new)
                .consumerMainThread(MusicSequencePacket::handle)
                .add();
        INSTANCE.messageBuilder(AnimationEventC2SPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(AnimationEventC2SPacket::encode)
                .decoder(AnimationEventC2SPacket::new)
                .consumerMainThread(AnimationEventC2SPacket::handle)
                .add();
        INSTANCE.messageBuilder(SheetMusicFinishPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(SheetMusicFinishPacket::encode)
                .decoder(SheetMusicFinishPacket::new)
                .consumerMainThread(SheetMusicFinishPacket::handle)
                .add();
    }

    public static void sendToServer(Object message) {
        INSTANCE.sendToServer(message);
    }

    public static void sendToPlayer(Object message, ServerPlayer player) {
        // The supplier names the single receiving player.
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    public static void sendToAllAround(Object message, ServerPlayer sender, double radius) {
        // Targets every player in the sender's dimension within radius blocks of the sender's
        // position. No player is excluded, so the sender also receives the message.
        INSTANCE.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                sender.m_20185_(), sender.m_20186_(), sender.m_20189_(),
                radius, sender.m_9236_().m_46472_())), message);
    }
}
