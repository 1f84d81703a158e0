/*
 * Builds an operator-only command tree and runs its two leaf actions: listing which hostile mobs
 * ignore a player, and toggling one mob in that player's config list. The list merges two sources
 * into one map keyed by mob path. One source is the config entries stored under the player's UUID,
 * and the other is permission nodes of the form mobignoreme.<path>; the current permission mode
 * decides which of them are read. The toggle refuses to run in TRUE mode, turns the typed mob into
 * a registry identifier and hands the change to ConfigManager. Suggestions and the permission scan
 * both cover only entity types in the MONSTER category.
 */
package me.andy.mobignoreme.command;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import me.andy.mobignoreme.config.ConfigManager;
import me.andy.mobignoreme.config.ModConfig;
import me.andy.mobignoreme.permissions.PermissionChecker;
import me.andy.mobignoreme.util.MessageHandler;
import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class MobIgnoreCommand {
    /**
     * Read once when the class loads. Without the permissions mod the node scan below is skipped,
     * so TRUE mode then lists nothing.
     */
    private static final boolean IS_PERMISSIONS_API_LOADED = FabricLoader.getInstance().isModLoaded("fabric-permissions-api-v0");

    /**
     * Marks where a listed ignore comes from. BOTH only arises when a permission hit is merged
     * onto a mob that is already a CONFIG entry.
     */
    private enum IgnoreSource {
        CONFIG,
        PERM,
        BOTH
    }

    /**
     * With no arguments the command shows help, with a player it lists that player's ignores, and
     * with a player and a mob it toggles the mob. The whole tree needs op level 2.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> build(String commandName) {
        return Commands.literal(commandName)
                .requires(PermissionChecker.requiresOpLevel(2))
                .executes(HelpCommand::execute) // Show help
                .then(Commands.argument("player", EntityArgument.player())
                        .executes(MobIgnoreCommand::listIgnores) // List player ignore
                        .then(Commands.argument("mob", StringArgumentType.string())
                                .suggests(MobIgnoreCommand::getMobSuggestions)
                                .executes(MobIgnoreCommand::toggleIgnore) // Ignore one or unignore one
                        )
                );
    }

    /**
     * Gathers ignores into a HashMap so each mob appears once; the order of the printed list
     * follows hashing, not registry or config order.
     */
    private static int listIgnores(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(context, "player");
        String playerName = player.getName().getString();
        ModConfig.PermissionMode currentMode = ConfigManager.getConfig().getPermissionMode();
        Map<String, IgnoreSource> ignoredMobsMap = new HashMap<>();
        // Config is read only in FALSE and BOTH modes. A player with no entry gets null from the
        // map and adds nothing.
        if (currentMode == ModConfig.PermissionMode.FALSE || currentMode == ModConfig.PermissionMode.BOTH) {
            List<String> configMobs = ConfigManager.getConfig().getPlayers().get(player.getStringUUID());
            if (configMobs != null) {
                for (String mob : configMobs) {
                    ignoredMobsMap.put(mob, IgnoreSource.CONFIG);
                }
            }
        }
        if (currentMode == ModConfig.PermissionMode.TRUE || currentMode == ModConfig.PermissionMode.BOTH) {
            if (IS_PERMISSIONS_API_LOADED) {
                // Walks every registered entity type but only checks nodes for monsters, so a node
                // granted for a non-monster type is never reported here.
                for (Identifier id : BuiltInRegistries.ENTITY_TYPE.keySet()) {
                    EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(id);
                    if (type.getCategory() == MobCategory.MONSTER) {
                        String mobName = id.getPath();
                        String permission = "mobignoreme." + mobName;
                        if (Permissions.check(player, permission, false)) {
                            // For a new key, merge stores PERM; for an existing CONFIG entry it
                            // stores BOTH. For example, zombie in config plus a granted
                            // mobignoreme.zombie is listed as "(Config + PermNode)".
                            ignoredMobsMap.merge(mobName, IgnoreSource.PERM, (oldVal, newVal) -> IgnoreSource.BOTH);
                        }
                    }
                }
            }
        }
        if (ignoredMobsMap.isEmpty()) {
            MessageHandler.sendMessage(context.getSource(), "&cThis player %s is not ignored by any mobs.".formatted(playerName));
        } else {
            StringBuilder message = new StringBuilder("&eThis player %s is ignored by these mobs:".formatted(playerName));
            ignoredMobsMap.forEach((mobName, source) -> {
                message.append("\n&7- &f").append(mobName);
                // Source labels appear only in BOTH mode, because in the other modes only one
                // source was gathered.
                if (currentMode == ModConfig.PermissionMode.BOTH) {
                    switch (source) {
                        case CONFIG:
                            message.append(" &7(Config)");
                            break;
                        case PERM:
                            message.append(" &7(PermNode)");
                            break;
                        case BOTH:
                            message.append(" &7(Config + PermNode)");
                            break;
                    }
                }
            });
            MessageHandler.sendMessage(context.getSource(), message.toString());
        }

        // Listing counts as success even when nothing is ignored.
        return 1;
    }

    private static int toggleIgnore(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        if (ConfigManager.getConfig().getPermissionMode() == ModConfig.PermissionMode.TRUE) {
            MessageHandler.sendError(context.getSource(), "&cThe mod is in pure permission mode. Ignores must be managed with a permissions plugin.");
            return 0;
        }

        ServerPlayer player = EntityArgument.getPlayer(context, "player");
        String mobNameInput = StringArgumentType.getString(context, "mob");
        // If the input does not parse as an identifier, a minecraft-namespaced id is built from it
        // instead. If both attempts fail, or the type is not registered, the raw input is reported
        // and 0 is returned.
        Identifier mobId = Identifier.tryParse(mobNameInput);
        if (mobId == null) {
            mobId = Identifier.tryBuild("minecraft",  mobNameInput);
        }
        if (mobId == null || !BuiltInRegistries.ENTITY_TYPE.containsKey(mobId)) {
            MessageHandler.sendError(context.getSource(), "&cUnknown mob type: " + (mobId == null ? mobNameInput : mobId));
            return 0;
        }
        // Only the path is stored, so a modded type and a vanilla type that share a path map to
        // the same config entry.
        String mobPath = mobId.getPath();
        // getOrDefault reads without creating an entry. The state is captured before the toggle so
        // the message can say whether the mob was added or removed.
        List<String> ignores = ConfigManager.getConfig().getPlayers().getOrDefault(player.getStringUUID(), new ArrayList<>());
        boolean isCurrentlyIgnored = ignores.contains(mobPath);
        ConfigManager.toggleMobIgnore(player.getStringUUID(), mobPath);

        if (isCurrentlyIgnored) {
            MessageHandler.sendMessage(context.getSource(), "&aRemoved &f%s &afrom %s's config ignore list.".formatted(mobPath, player.getName().getString()));
        } else {
            MessageHandler.sendMessage(context.getSource(), "&aAdded &f%s &ato %s's config ignore list.".formatted(mobPath, player.getName().getString()));
        }

        return 1;
    }

    private static CompletableFuture<Suggestions> getMobSuggestions(CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {
        // Suggests bare paths of MONSTER types only, though the toggle accepts any registered type
        // typed by hand.
        return SharedSuggestionProvider.suggest(
                BuiltInRegistries.ENTITY_TYPE.keySet().stream()
                        .filter(id -> {
                            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(id);
                            return type.getCategory() == MobCategory.MONSTER;
                        })
                        .map(Identifier::getPath),
                builder
        );
    }
}
