/*
 * Toggles one entity type in a target player's config ignore list, taking the mob as an identifier
 * argument. It checks modify permission, with targeting oneself treated apart from targeting
 * another player. It then rejects TRUE permission mode and unknown types, hands the change to
 * ConfigManager and reports whether the mob was added or removed. Its suggestion provider offers
 * paths of MONSTER-category types.
 */
package me.andy.mobignoreme.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import me.andy.mobignoreme.config.ConfigManager;
import me.andy.mobignoreme.config.ModConfig;
import me.andy.mobignoreme.permissions.PermissionChecker;
import me.andy.mobignoreme.util.MessageHandler;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.IdentifierArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class ToggleIgnoreCommand {
    public static int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerPlayer targetPlayer = EntityArgument.getPlayer(context, "player");
        // The mob arrives already parsed as an identifier, so only the registry lookup below is
        // needed, with no fallback parsing.
        Identifier mobId = IdentifierArgument.getId(context, "mob");
        ServerPlayer sourcePlayer = source.isPlayer() ? source.getPlayerOrException() : null;
        // Sources without a player, such as the console, always get isSelf false.
        boolean isSelf = sourcePlayer != null && sourcePlayer.getUUID().equals(targetPlayer.getUUID());

        if (!PermissionChecker.canModifyList(source, isSelf)) {
            MessageHandler.sendError(source, "&cYou do not have permission to modify the ignore list.");
            return 0;
        }
        // Permission is checked before the mode, so an unauthorized caller sees the permission
        // error even in TRUE mode.
        if (ConfigManager.getConfig().getPermissionMode() == ModConfig.PermissionMode.TRUE) {
            MessageHandler.sendError(source, "&cThe mod is in pure permission mode. Config ignores are disabled.");
            return 0;
        }

        // Any registered entity type is accepted here, not only monsters, even though suggestions
        // offer monsters only.
        if (!BuiltInRegistries.ENTITY_TYPE.containsKey(mobId)) {
            MessageHandler.sendError(source, "&cUnknown mob type: " + mobId);
            return 0;
        }

        // The namespace is dropped and only the path is stored, matching how the other commands
        // key config entries.
        String mobPath = mobId.getPath();
        // getOrDefault avoids creating an entry for a new player. The state is read before the
        // toggle so the message reflects what the toggle did.
        List<String> ignores = ConfigManager.getConfig().getPlayers().getOrDefault(targetPlayer.getStringUUID(), new ArrayList<>());
        boolean isCurrentlyIgnored = ignores.contains(mobPath);

        ConfigManager.toggleMobIgnore(targetPlayer.getStringUUID(), mobPath);

        if (isCurrentlyIgnored) {
            MessageHandler.sendMessage(source, "&aRemoved &f%s &afrom %s's config ignore list.".formatted(mobPath, targetPlayer.getName().getString()));
        } else {
            MessageHandler.sendMessage(source, "&aAdded &f%s &ato %s's config ignore list.".formatted(mobPath, targetPlayer.getName().getString()));
        }
        return 1;
    }

    public static CompletableFuture<Suggestions> getMobSuggestions(CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {
        // Suggestions are bare paths with no namespace, limited to the MONSTER category.
        return SharedSuggestionProvider.suggest(
                BuiltInRegistries.ENTITY_TYPE.keySet().stream()
                        .filter(id -> {
                            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(id);
                            return type.getCategory() == MobCategory.MONSTER;
                        })
                        .map(Identifier::getPath),
                builder);
    }
}
