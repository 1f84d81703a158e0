// Stand-in for Minecraft's server: single player (integrated) or dedicated, with its players and
// commands. Every chat line a player or the console gets goes to out as "[NAME] text".
package net.minecraft.server;

import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final boolean singleplayer;
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands;
    private final Consumer<String> out;

    public MinecraftServer(boolean singleplayer, Consumer<String> out) {
        this.singleplayer = singleplayer;
        this.out = out;
        this.commands = new Commands(singleplayer ? Commands.CommandSelection.INTEGRATED : Commands.CommandSelection.DEDICATED);
    }

    public boolean isSingleplayer() {
        return singleplayer;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    /** Runs the task on the server thread, which here is the caller's. */
    public void execute(Runnable task) {
        task.run();
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, LevelBasedPermissionSet.OWNER, "console");
    }

    public void chat(String name, Component message, boolean failure) {
        out.accept("[" + name + "] " + (failure ? "(failed) " : "") + message);
    }
}
