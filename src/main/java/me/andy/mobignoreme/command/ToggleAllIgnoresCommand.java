/*
 * Toggles every hostile mob in a player's config ignore list at once. If the list already holds
 * all MONSTER-category paths it is emptied; otherwise it is replaced with exactly that set.
 * Permission is checked first, with targeting oneself treated apart from targeting another player,
 * and TRUE mode refuses the change. The config is saved at the end.
 */
package me.andy.mobignoreme.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import me.andy.mobignoreme.config.ConfigManager;
import me.andy.mobignoreme.config.ModConfig;
import me.andy.mobignoreme.permissions.PermissionChecker;
import me.andy.mobignoreme.util.MessageHandler;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobCategory;

public class ToggleAllIgnoresCommand {
    public static int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerPlayer targetPlayer = EntityArgument.getPlayer(context, "player");
        // A console or command-block source yields null here, so isSelf is false and the
        // permission check treats it as acting on another player.
        ServerPlayer sourcePlayer = source.isPlayer() ? source.getPlayerOrException() : null;
        boolean isSelf = sourcePlayer != null && sourcePlayer.getUUID().equals(targetPlayer.getUUID());

        if (!PermissionChecker.canModifyList(source, isSelf)) {
            MessageHandler.sendError(source, "&cYou do not have permission to modify the ignore list.");
            return 0;
        }
        if (ConfigManager.getConfig().getPermissionMode() == ModConfig.PermissionMode.TRUE) {
            MessageHandler.sendError(source, "&cThe mod is in pure permission mode. Config ignores are disabled.");
            return 0;
        }

        List<String> allHostileMobs = BuiltInRegistries.ENTITY_TYPE.keySet().stream()
                .filter(id -> BuiltInRegistries.ENTITY_TYPE.getValue(id).getCategory() == MobCategory.MONSTER)
                .map(Identifier::getPath)
                .collect(Collectors.toList());

        // computeIfAbsent stores an empty list for a new player, so the clear and addAll below
        // change the config's own list in place.
        List<String> playerConfigIgnores = ConfigManager.getConfig().getPlayers().computeIfAbsent(targetPlayer.getStringUUID(), k -> new ArrayList<>());

        // containsAll ignores extra entries. For example, a list holding every monster plus "pig"
        // counts as full and is cleared entirely, pig included.
        if (playerConfigIgnores.containsAll(allHostileMobs)) {
            playerConfigIgnores.clear();
            MessageHandler.sendMessage(source, "&aRemoved all mobs from %s's config ignore list.".formatted(targetPlayer.getName().getString()));
        } else {
            // Clearing before addAll drops non-monster entries and duplicates, leaving exactly the
            // monster set.
            playerConfigIgnores.clear();
            playerConfigIgnores.addAll(allHostileMobs);
            MessageHandler.sendMessage(source, "&aAdded all mobs to %s's config ignore list.".formatted(targetPlayer.getName().getString()));
        }
        ConfigManager.saveConfig();
        return 1;
    }
}
