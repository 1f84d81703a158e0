// Stand-in for Minecraft's client: the one client of this game, and the player it plays as.
package net.minecraft.client;

import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The client's player, here the server's own player object. */
    public ServerPlayer player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
