package me.andy.mobignoreme.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import me.andy.mobignoreme.permissions.PermissionChecker;
import me.andy.mobignoreme.util.MessageHandler;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;

/**
 * Utility class for checking permissions for internal/clickable commands.
 */
public class InternalCommandPermissionChecker {

    /**
     * Checks that the executor is allowed to use list toggles and that the
     * player executing the internal command is the same as the player
     * being targeted in the command arguments.
     */
    public static boolean canExecuteSelfToggle(CommandContext<CommandSourceStack> context) {
        // Gate for the clickable internal commands: passes only when the sender is a player
        // toggling their own list and has toggle permission.
        CommandSourceStack source = context.getSource();

        // Console and command blocks are rejected because the self check needs a player identity.
        if (!source.isPlayer()) {
            MessageHandler.sendError(source, "&cOnly players can use this command.");
            return false;
        }

        // Resolving the player argument can throw, such as when the named player is offline; that
        // is turned into an error message instead of propagating.
        try {
            ServerPlayer targetPlayer = EntityArgument.getPlayer(context, "player");
            ServerPlayer sourcePlayer = source.getPlayerOrException();

            // 1. Check if the source is the target (Self-Toggle)
            boolean isSelf = sourcePlayer.getUUID().equals(targetPlayer.getUUID());

            // 2. Check if the executor is allowed to use list toggles
            // This uses the same logic as the main list command.
            if (!PermissionChecker.canUseListToggles(source, isSelf)) {

                // The denial message depends on whose list was targeted so the player sees why
                // they were refused.
                if (isSelf) {
                    MessageHandler.sendError(source, "&cYou do not have permission to toggle the ignore status on your own list.");
                } else {
                    // Should be non-OP trying to modify another player's list
                    MessageHandler.sendError(source, "&cYou do not have permission to toggle the ignore status on another player's list.");
                }
                return false;
            }

            // 3. Only self-toggles are allowed through this command
            if (isSelf) {
                return true;
            }

            // Even with permission to toggle others, changing another player's list here is
            // refused; only self toggles pass.
            MessageHandler.sendError(source, "&cThis internal command is only for self-toggling via the click event.");
            return false;
        } catch (CommandSyntaxException e) {
            MessageHandler.sendError(source, "&cInvalid player argument.");
            return false;
        }
    }
}
