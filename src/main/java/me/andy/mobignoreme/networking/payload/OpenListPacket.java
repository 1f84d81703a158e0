package me.andy.mobignoreme.networking.payload;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * A simple C2S (Client-to-Server) packet with no data.
 * Its only purpose is to tell the server that the client wants to open the GUI.
 */
public record OpenListPacket() implements CustomPacketPayload {
    /**
     * Client and server must use this same identifier, or the packet is not recognised.
     */
    public static final Type<OpenListPacket> ID =
            new Type<>(Identifier.fromNamespaceAndPath("mobignoreme", "open_list"));

    // Since there's no data, the codec just creates a new empty instance.
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenListPacket> CODEC =
            StreamCodec.unit(new OpenListPacket());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }

    /**
     * Registers the packet ID and codec with Fabric's networking system.
     * This must be called for the networking to work.
     */
    public static void register() {
        // Registered as serverbound play only; sending it from the server or outside play is not
        // supported.
        PayloadTypeRegistry.serverboundPlay().register(ID, CODEC);
    }
}
