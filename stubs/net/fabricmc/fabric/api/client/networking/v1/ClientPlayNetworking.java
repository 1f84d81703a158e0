// Stand-in for Fabric API's ClientPlayNetworking: sends a payload to the server the client plays on.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
    public static void send(CustomPacketPayload payload) {
        // Delivered synchronously, without a network.
        ServerPlayNetworking.receive(Minecraft.getInstance().player, payload);
    }
}
