// Stand-in for Minecraft's Connection: a player's network connection, carrying nothing here.
package net.minecraft.network;

public class Connection {
}
