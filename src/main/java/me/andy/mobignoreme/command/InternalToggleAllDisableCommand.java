package me.andy.mobignoreme.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

import me.andy.mobignoreme.config.ConfigManager;
import me.andy.mobignoreme.config.ModConfig;
import me.andy.mobignoreme.permissions.PermissionChecker;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

/**
 * Internal command: /mobignoreinternal togglealldisable <player>
 * Toggles the 'disabled' status for all mobs ignoring a player.
 */
public class InternalToggleAllDisableCommand {

    /**
     * If every listed mob is already disabled, all are re-enabled; otherwise every listed mob is
     * disabled.
     */
    public static int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {

        // Arguments
        ServerPlayer targetPlayer = EntityArgument.getPlayer(context, "player");
        CommandSourceStack source = context.getSource();

        String targetUuid = targetPlayer.getStringUUID();

        // 1. Get all mobs currently ignoring the player.
        Set<String> mobsToToggle = getAllIgnoresForPlayer(targetPlayer);

        Map<String, List<String>> disabledMobs = ConfigManager.getConfig().getDisabledMobs();
        // The default list is a new one put back into the map below, so a player with no entry
        // gains one.
        List<String> currentlyDisabled = disabledMobs.getOrDefault(targetUuid, new ArrayList<>());

        // Determine if we should enable all (if all are currently disabled) or disable all.
        boolean shouldEnableAll = currentlyDisabled.containsAll(mobsToToggle) && !mobsToToggle.isEmpty();

        if (shouldEnableAll) {
            // Enable all by clearing the list
            currentlyDisabled.clear();
        } else {
            // Disable all by adding all valid targets that aren't already disabled
            for (String mob : mobsToToggle) {
                // Checked first so repeated clicks do not add duplicate names.
                if (!currentlyDisabled.contains(mob)) {
                    currentlyDisabled.add(mob);
                }
            }
        }

        // 2. Update and save config
        ConfigManager.getConfig().getDisabledMobs().put(targetUuid, currentlyDisabled);
        // Saved right away so the change survives a restart.
        ConfigManager.saveConfig();

        // 3. Reload the list for the executor to show the change (Delegate)
        // This triggers ListIgnoresCommand.execute via command string
        String refreshCommand = String.format("mobignore %s", targetPlayer.getName().getString());
        // Re-runs the list command as the clicker so the chat view shows the new colors; the
        // refresh goes through the same permission checks.
        source.getServer().getCommands().performPrefixedCommand(source, refreshCommand);

        return 1;
    }

    /**
     * Rebuilds the same union of config and permission ignores that the list command shows, so
     * toggle-all acts on exactly the visible mobs.
     */
    private static Set<String> getAllIgnoresForPlayer(ServerPlayer targetPlayer) {
        // In single player the list shows every hostile mob, whatever the config or permissions.
        if (targetPlayer.level().getServer().isSingleplayer()) {
            return ListIgnoresCommand.getAllHostileMobs();
        }
        ModConfig.PermissionMode currentMode = ConfigManager.getConfig().getPermissionMode();
        Set<String> allMobIgnores = new TreeSet<>();

        // --- CONFIG MODE (false or both) ---
        if (currentMode == ModConfig.PermissionMode.FALSE || currentMode == ModConfig.PermissionMode.BOTH) {
            // Players with no config entry contribute nothing rather than failing.
            Optional.ofNullable(ConfigManager.getConfig().getPlayers().get(targetPlayer.getStringUUID()))
                    .ifPresent(allMobIgnores::addAll);
        }

        // --- PERM MODE (true or both) ---
        if ((currentMode == ModConfig.PermissionMode.TRUE || currentMode == ModConfig.PermissionMode.BOTH)
                && PermissionChecker.IS_PERMISSIONS_API_LOADED) {

            // The "mobs" node grants every hostile mob, so it is checked once outside the loop.
            boolean hasWildcard = PermissionChecker.hasPermission(targetPlayer, "mobs");
            // Iterate over all mobs in the registry
            for (Identifier id : BuiltInRegistries.ENTITY_TYPE.keySet()) {
                EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(id);

                // Only MONSTER category types count, matching the list command's hostile filter.
                if (type.getCategory() == MobCategory.MONSTER) {
                    // Only the path is kept, so names from different namespaces with the same path
                    // merge into one entry.
                    String mobName = id.getPath();

                    // Check for mob-specific OR wildcard permission
                    if (hasWildcard || PermissionChecker.hasPermission(targetPlayer, mobName)) {
                        allMobIgnores.add(mobName);
                    }
                }
            }
        }

        return allMobIgnores;
    }
}
