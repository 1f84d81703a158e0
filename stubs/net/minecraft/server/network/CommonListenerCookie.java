// Stand-in for Minecraft's CommonListenerCookie: a joining player's client data, carrying nothing here.
package net.minecraft.server.network;

public class CommonListenerCookie {
}
