// Stand-in for fabric-permissions-api: answers what the permissions provider says for that player
// and node, else the default. The provider is a plain table of granted nodes that the host fills.
package me.lucko.fabric.api.permissions.v0;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.LevelBasedPermissionSet;

public final class Permissions {
    /** The provider's table: the nodes granted to each player. */
    public static final Map<UUID, Set<String>> GRANTED = new HashMap<>();

    public static void grant(ServerPlayer player, String node) {
        GRANTED.computeIfAbsent(player.getUUID(), k -> new HashSet<>()).add(node);
    }

    public static boolean check(ServerPlayer player, String permission, boolean defaultValue) {
        // Nodes can't be denied here, so a true default always passes, unlike the real API.
        return GRANTED.getOrDefault(player.getUUID(), Set.of()).contains(permission) || defaultValue;
    }

    public static boolean check(CommandSourceStack source, String permission, boolean defaultValue) {
        return source.isPlayer() ? check(source.getPlayer(), permission, defaultValue) : defaultValue;
    }

    /** Without a granted node, the source needs an op level reaching defaultRequiredLevel. */
    public static boolean check(CommandSourceStack source, String permission, int defaultRequiredLevel) {
        return check(source, permission, ((LevelBasedPermissionSet) source.permissions()).ordinal() >= defaultRequiredLevel);
    }

    public static Predicate<CommandSourceStack> require(String permission, int defaultRequiredLevel) {
        return source -> check(source, permission, defaultRequiredLevel);
    }
}
