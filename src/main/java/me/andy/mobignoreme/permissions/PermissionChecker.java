package me.andy.mobignoreme.permissions;

import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import me.andy.mobignoreme.config.ConfigManager;
import me.andy.mobignoreme.config.ModConfig;
import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;

public class PermissionChecker {

    public static final boolean IS_PERMISSIONS_API_LOADED = FabricLoader.getInstance().isModLoaded("fabric-permissions-api-v0");
    public static final String PERMISSION_NODE_PREFIX = "mobignoreme.";

    public static boolean shouldIgnore(ServerPlayer player, Mob mob) {
        // Creative and spectator players are never ignored, whatever the config says.
        if (player.isCreative() || player.isSpectator()) return false;

        Identifier mobId = EntityType.getKey(mob.getType());
        // Guards against a type with no registry key; such mobs are never ignored.
        if (mobId == null) return false;
        String mobName = mobId.getPath();

        boolean hasIgnoreSource;
        // In single player every monster is ignored by default, and the per-player disabled list
        // is the only opt-out.
        if (player.level().getServer().isSingleplayer()) {
            hasIgnoreSource = mob.getType().getCategory() == MobCategory.MONSTER;
        } else {
            ModConfig.PermissionMode currentMode = ConfigManager.getConfig().getPermissionMode();
            hasIgnoreSource = switch (currentMode) {
                case TRUE -> hasPermission(player, mobName);
                case FALSE -> isInConfig(player, mobName);
                case BOTH -> hasPermission(player, mobName) || isInConfig(player, mobName);
            };
        }
        // The disabled list overrides every ignore source, including permissions.
        return hasIgnoreSource && !isPlayerDisabled(player, mobName);
    }

    public static boolean hasPermission(ServerPlayer player, String mobName) {
        // Without the permissions mod, permission nodes are never granted, so mode TRUE ignores
        // nothing.
        if (!IS_PERMISSIONS_API_LOADED) return false;
        boolean hasSpecific = Permissions.check(player, PERMISSION_NODE_PREFIX + mobName, false);
        // The wildcard node is "mobignoreme.mobs", so a mob whose path is "mobs" cannot be granted
        // apart from it.
        boolean hasWildcard = Permissions.check(player, PERMISSION_NODE_PREFIX + "mobs", false);
        return hasSpecific || hasWildcard;
    }

    public static boolean isInConfig(ServerPlayer player, String mobName) {
        String playerUuid = player.getStringUUID();
        List<String> ignoredMobs = ConfigManager.getConfig().getPlayers().get(playerUuid);
        return ignoredMobs != null && ignoredMobs.contains(mobName);
    }

    public static boolean isPlayerDisabled(ServerPlayer player, String mobName) {
        String playerUuid = player.getStringUUID();
        List<String> disabledMobs = ConfigManager.getConfig().getDisabledMobs().getOrDefault(playerUuid, Collections.emptyList());
        return disabledMobs.contains(mobName);
    }


    /**
     * Helper method to check a permission level.
     * @param source The command source to check.
     * @param requiredLevel The required OP level (0-4).
     * @return True if the source has the required level.
     */
    private static boolean checkLeveledPermission(CommandSourceStack source, int requiredLevel) {
        // Levels are matched by threshold: 5 counts as OWNER and 0 or below is always met.
        if (requiredLevel == 0) return true; // Permission level 0 is always met.

        LevelBasedPermissionSet set;

        // Map the numeric level onto the matching permission set.
        if (requiredLevel >= 4) {
            set = LevelBasedPermissionSet.OWNER;
        } else if (requiredLevel >= 3) {
            set = LevelBasedPermissionSet.ADMIN;
        } else if (requiredLevel >= 2) {
            set = LevelBasedPermissionSet.GAMEMASTER;
        } else {
            // Negative levels are always met; level 1 maps to MODERATOR.
            if (requiredLevel < 1) return true;
            set = LevelBasedPermissionSet.MODERATOR;
        }

        // The source has the level if adding the set changes nothing.
        return source.permissions().union(set).equals(source.permissions());
    }

    /**
     * Checks if a source has permission to MODIFY a list, handling context and permission modes.
     * @param source The command source.
     * @param isSelf Whether the source is targeting themselves.
     * @return True if the modification is allowed.
     */
    public static boolean canModifyList(CommandSourceStack source, boolean isSelf) {
        final int ADMIN_LEVEL = 2;

        if (source.getServer().isSingleplayer()) {
            // In SP, players may modify their own list; others need the admin level.
            return isSelf || checkLeveledPermission(source, ADMIN_LEVEL);
        }

        // 1. A sufficiently high OP level may always modify other players' lists.
        if (!isSelf && checkLeveledPermission(source, ADMIN_LEVEL)) {
            return true;
        }

        // 2. If they are acting on themselves and want MODIFY permission...
        if (isSelf) {
            // ...the required permission is always `modifyme`.
            return Permissions.check(source, "mobignoreme.modifyme", ADMIN_LEVEL);
        }

        // 3. They are targeting someone else. Check the permission.
        return Permissions.check(source, "mobignoreme.modifyothers", ADMIN_LEVEL);
    }

    /**
     * Checks if a source has permission to VIEW a list.
     * @param source The command source.
     * @param isSelf Whether the source is targeting themselves.
     * @return True if viewing is allowed.
     */
    public static boolean canViewList(CommandSourceStack source, boolean isSelf) {
        final int ADMIN_LEVEL = 2;

        if (source.getServer().isSingleplayer()) {
            // In SP, players may view their own list; others need the admin level.
            return isSelf || checkLeveledPermission(source, ADMIN_LEVEL);
        }

        // 1. A high OP level may always view other people's lists.
        if (!isSelf && checkLeveledPermission(source, ADMIN_LEVEL)) {
            return true;
        }

        // 2. Viewing one's own list is allowed by default unless the mode is TRUE and the player is not an OP.
        if (isSelf) {
            ModConfig.PermissionMode currentMode = ConfigManager.getConfig().getPermissionMode();
            boolean isOp = checkLeveledPermission(source, ADMIN_LEVEL);
            // The default when no node is set: allowed for OPs, and for everyone unless the mode
            // is TRUE.
            return Permissions.check(source, "mobignoreme.me", isOp || currentMode != ModConfig.PermissionMode.TRUE);
        }

        // 3. They are targeting someone else. Check the permission.
        return Permissions.check(source, "mobignoreme.other", ADMIN_LEVEL);
    }

    /**
     * Checks if a source has permission to use list toggle features.
     * Players can always use toggles on their own list.
     * @param source The command source.
     * @param isSelf Whether the source is targeting themselves.
     * @return True if toggling is allowed.
     */
    public static boolean canUseListToggles(CommandSourceStack source, boolean isSelf) {
        final int ADMIN_LEVEL = 2;

        if (source.getServer().isSingleplayer()) {
            // In SP, players may toggle their own list; others need the admin level.
            return isSelf || checkLeveledPermission(source, ADMIN_LEVEL);
        }

        // 1. A high OP level may always toggle other people's lists.
        if (!isSelf && checkLeveledPermission(source, ADMIN_LEVEL)) {
            return true;
        }

        // 2. Any player is always allowed to toggle their own list to manage mobs.
        if (isSelf) {
            return true;
        }

        // 3. They are targeting someone else. Check the permission.
        return Permissions.check(source, "mobignoreme.toggleothers", ADMIN_LEVEL);
    }


    public static Predicate<CommandSourceStack> requiresTogglePerm() {
        final int ADMIN_LEVEL = 2;
        // The resulting predicate needs the node, or OP level 2 when the node is unset.
        return Permissions.require("mobignoreme.config.toggleperm", ADMIN_LEVEL);
    }

    /**
     * Allows nesting a plain OP level check in command requirements, using the same level mapping.
     */
    public static Predicate<CommandSourceStack> requiresOpLevel(int level) {
        return source -> checkLeveledPermission(source, level);
    }
}
