// Stand-in for Minecraft's CommandSourceStack: who runs a command (a player or the console), with
// their permission set; messages go to that player's chat or the console.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final PermissionSet permissions;
    private final String name;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, PermissionSet permissions, String name) {
        this.server = server;
        this.player = player;
        this.permissions = permissions;
        this.name = name;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        // broadcastToOps is ignored, so the message reaches only this source; in Minecraft, true
        // also relays it to other operators.
        server.chat(name, message.get(), false);
    }

    public void sendFailure(Component message) {
        server.chat(name, message, true);
    }

    public boolean isPlayer() {
        return player != null;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public PermissionSet permissions() {
        return permissions;
    }
}
