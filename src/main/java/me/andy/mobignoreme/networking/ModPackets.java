package me.andy.mobignoreme.networking;

import me.andy.mobignoreme.networking.payload.OpenListPacket;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public class ModPackets {
    /**
     * Registers C2S (Client to Server) packets and their handlers.
     */
    public static void registerC2SPackets() {
        // The payload type must be registered before its receiver, or the receiver has no codec to
        // decode with.
        OpenListPacket.register();

        // When the server receives the OpenListPacket, execute a command
        ServerPlayNetworking.registerGlobalReceiver(OpenListPacket.ID, (payload, context) -> {
            // Networking handlers may run off the server thread; commands have to run on it.
            context.server().execute(() -> {
                // The player's own name is sent as the target so the command runs as a self lookup
                // with the player's own permissions.
                String command = String.format("mobignore %s", context.player().getName().getString());
                context.server().getCommands().performPrefixedCommand(
                        context.player().createCommandSourceStack(),
                        command
                );
            });
        });
    }
}
