package me.andy.mobignoreme.client;

import me.andy.mobignoreme.networking.payload.OpenListPacket;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * Utility class for client-side packet sending.
 * Called by the keybinding logic.
 */
public class ClientNetworking {

    /**
     * Sends a request to the server to open the ignore list.
     */
    public static void sendOpenListPacket() {
        // Send the C2S packet to the server
        ClientPlayNetworking.send(new OpenListPacket());
    }
}
