/*
 * Builds the chat list of mobs that ignore a target player and sends it to whoever ran the
 * command. It first checks view rights. In single player it lists every MONSTER-category mob.
 * Otherwise it merges the config list with the permission nodes, according to the permission mode.
 * Each mob line is coloured by its disabled state. When toggles are allowed, each line runs an
 * internal toggle command, and those commands call /mobignore again to redraw this list.
 * getAllHostileMobs is shared with InternalToggleAllDisableCommand.
 */
package me.andy.mobignoreme.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import me.andy.mobignoreme.config.ConfigManager;
import me.andy.mobignoreme.config.ModConfig;
import me.andy.mobignoreme.permissions.PermissionChecker;
import me.andy.mobignoreme.util.MessageHandler;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

/**
 * Command: /mobignore <player>
 * Lists the mobs that are ignoring the specified player, applying permission checks and colors.
 */
public class ListIgnoresCommand {

    /**
     * Where a listed mob came from, used only to label lines in BOTH mode. BOTH means the mob was
     * found both in the config and through a permission node.
     */
    private enum IgnoreSource {
        CONFIG,
        PERM,
        BOTH
    }

    public static int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer targetPlayer = EntityArgument.getPlayer(context, "player");
        CommandSourceStack source = context.getSource();
        // Console and command-block sources have no player, so isSelf becomes false for them.
        // isPlayer is checked first, so getPlayerOrException cannot throw here.
        ServerPlayer sourcePlayer = source.isPlayer() ? source.getPlayerOrException() : null;

        boolean isSelf = sourcePlayer != null && sourcePlayer.getUUID().equals(targetPlayer.getUUID());
        boolean isSinglePlayer = source.getServer().isSingleplayer();
        ModConfig.PermissionMode currentMode = ConfigManager.getConfig().getPermissionMode();

        // 1. Permission Check
        if (!PermissionChecker.canViewList(source, isSelf)) {
            MessageHandler.sendError(source, "&cYou do not have permission to view this player's ignore list.");
            return 0;
        }

        // 2. Determine UI permissions
        boolean canUseToggles = PermissionChecker.canUseListToggles(source, isSelf);

        // 3. Calculate the UNION of all ignores
        Set<String> allMobIgnores = new TreeSet<>();
        // Filled only in multiplayer. Every mob added to allMobIgnores there gets an entry at the
        // same step.
        Map<String, IgnoreSource> sourceMap = new HashMap<>();

        if (isSinglePlayer) {
            // Replaces the empty set outright. Config, permission nodes and sourceMap are all
            // skipped, so no source labels appear.
            allMobIgnores = getAllHostileMobs();
        } else {
            // CONFIG MODE (false or both)
            if (currentMode == ModConfig.PermissionMode.FALSE || currentMode == ModConfig.PermissionMode.BOTH) {
                // Keyed by the UUID string. The result is null when the player has no config
                // entry.
                List<String> configMobs = ConfigManager.getConfig().getPlayers().get(targetPlayer.getStringUUID());
                if (configMobs != null) {
                    for (String mob : configMobs) {
                        // The config pass runs before the permission pass, so a later merge can
                        // raise CONFIG to BOTH.
                        sourceMap.put(mob, IgnoreSource.CONFIG);
                        allMobIgnores.add(mob);
                    }
                }
            }

            // PERM MODE (true or both)
            if ((currentMode == ModConfig.PermissionMode.TRUE || currentMode == ModConfig.PermissionMode.BOTH)
                    && PermissionChecker.IS_PERMISSIONS_API_LOADED) {

                // The "mobs" wildcard is checked once outside the loop, and it matches every
                // hostile mob.
                boolean hasWildcard = PermissionChecker.hasPermission(targetPlayer, "mobs");

                for (String mobName : getAllHostileMobs()) {
                    boolean hasSpecific = PermissionChecker.hasPermission(targetPlayer, mobName);

                    if (hasSpecific || hasWildcard) {
                        // If the mob is absent, PERM is stored; if CONFIG is already present, it
                        // becomes BOTH. For example, a zombie listed in the config whose player
                        // also holds the zombie node ends up as BOTH.
                        sourceMap.merge(mobName, IgnoreSource.PERM, (oldVal, newVal) -> IgnoreSource.BOTH);
                        allMobIgnores.add(mobName);
                    }
                }
            }
        }

        // 4. Build and send the list
        if (allMobIgnores.isEmpty()) {
            // An empty list still counts as success and returns 1.
            MessageHandler.sendMessage(source, "&cThis player %s is not ignored by any mobs.".formatted(targetPlayer.getName().getString()));
            return 1;
        }

        MessageHandler.sendMessage(source, "&eThis player %s is ignored by these mobs:".formatted(targetPlayer.getName().getString()));

        // 4a. Add the "Toggle All" line if toggles are allowed
        if (canUseToggles && allMobIgnores.size() > 1) {
            // The player's name is put into the command text and resolved again by the player
            // argument when the line is clicked.
            String command = String.format("/mobignoreinternal togglealldisable %s", targetPlayer.getName().getString());
            MutableComponent allMobsLine = Component.literal("- All Your Mobs").withStyle(ChatFormatting.GOLD)
                    .withStyle(style -> style.withClickEvent(new ClickEvent.RunCommand(command)));

            source.sendSuccess(() -> allMobsLine, false);
        }

        // 4b. Build and send individual lines
        for (String mobName : allMobIgnores) {
            // Check for the player-specific 'disabled' state in the config
            boolean isDisabled = PermissionChecker.isPlayerDisabled(targetPlayer, mobName);

            MutableComponent line = Component.literal("- ").withStyle(ChatFormatting.GRAY);
            // Light purple marks a mob the player has disabled; green marks an active one.
            MutableComponent mobText = Component.literal(mobName)
                    .withStyle(isDisabled ? ChatFormatting.LIGHT_PURPLE : ChatFormatting.GREEN);

            // Apply ClickEvent only if UI permissions allow toggles
            if (canUseToggles) {
                // Only the path is sent. InternalToggleDisableCommand also reads only the path, so
                // any namespace is never needed.
                String command = String.format("/mobignoreinternal toggledisable %s %s", targetPlayer.getName().getString(), mobName);
                // setStyle starts from the current style, so the colour chosen above is kept
                // alongside the click event.
                mobText.setStyle(mobText.getStyle().withClickEvent(new ClickEvent.RunCommand(command)));
            }

            line.append(mobText);

            // PermissionMode.BOTH (Show Source)
            if (!isSinglePlayer && currentMode == ModConfig.PermissionMode.BOTH) {
                // Only reached in multiplayer BOTH mode, where each listed mob has a sourceMap
                // entry.
                IgnoreSource sourceVal = sourceMap.get(mobName);
                if (sourceVal != null) {
                    switch (sourceVal) {
                        case CONFIG -> line.append(Component.literal(" (Config)").withStyle(ChatFormatting.GRAY));
                        case PERM -> line.append(Component.literal(" (PermNode)").withStyle(ChatFormatting.GRAY));
                        case BOTH -> line.append(Component.literal(" (Config + PermNode)").withStyle(ChatFormatting.GRAY));
                    }
                }
            }

            // Send the message line (Using source.sendSuccess to ensure broadcast is false)
            source.sendSuccess(() -> line, false);
        }

        // A shown list counts as success, whatever the toggle rights were.
        return 1;
    }

    /**
     * Package-private so the toggle-all command works on exactly the same set as this list. The
     * TreeSet keeps names sorted alphabetically for display.
     */
    static Set<String> getAllHostileMobs() {
        // Only the path of each id is kept, so same-named mobs from different namespaces collapse
        // into one entry.
        return BuiltInRegistries.ENTITY_TYPE.keySet().stream()
                .filter(id -> {
                    EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(id);
                    // Entries whose type lookup returns null are dropped rather than passed on to
                    // getCategory.
                    return type != null && type.getCategory() == MobCategory.MONSTER;
                })
                .map(Identifier::getPath)
                .collect(Collectors.toCollection(TreeSet::new));
    }
}
