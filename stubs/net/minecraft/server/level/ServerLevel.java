// Stand-in for Minecraft's ServerLevel: the world a player is in, known here only by its server.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;

public record ServerLevel(MinecraftServer getServer) {
}
