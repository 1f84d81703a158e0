// Stand-in for Minecraft's ServerPlayer: a named player with the UUID an offline server gives that
// name, an op level and a game mode.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * Builds a player from a name, op level and game-mode string, and gives its command source.
 */
public class ServerPlayer extends LivingEntity {
    private final ServerLevel level;
    private final String name;
    private final UUID uuid;
    private final int opLevel;
    /** survival, creative or spectator */
    public String gameMode = "survival";

    public ServerPlayer(MinecraftServer server, String name, int opLevel) {
        super(EntityType.PLAYER);
        this.level = new ServerLevel(server);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.opLevel = opLevel;
    }

    public ServerLevel level() {
        return level;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public UUID getUUID() {
        return uuid;
    }

    public String getStringUUID() {
        return uuid.toString();
    }

    public boolean isCreative() {
        return gameMode.equals("creative");
    }

    public boolean isSpectator() {
        return gameMode.equals("spectator");
    }

    public CommandSourceStack createCommandSourceStack() {
        // Permissions come from the op level fixed at construction, whereas Minecraft takes them
        // from the server's op list.
        return new CommandSourceStack(level.getServer(), this, LevelBasedPermissionSet.values()[opLevel], name);
    }
}
