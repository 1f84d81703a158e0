package me.andy.mobignoreme.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import me.andy.mobignoreme.config.ConfigManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.IdentifierArgument;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/**
 * Internal command: /mobignoreinternal toggledisable <player> <mob>
 * Toggles a specific mob's 'disabled' (enabled/disabled) status.
 */
public class InternalToggleDisableCommand {

    /**
     * Flips one mob's disabled flag for the target, then redraws the list for the clicker.
     */
    public static int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Arguments
        ServerPlayer targetPlayer = EntityArgument.getPlayer(context, "player");
        // Only the identifier path is stored, so a namespaced id and its bare path toggle the same
        // entry.
        Identifier mobId = IdentifierArgument.getId(context, "mob");
        CommandSourceStack source = context.getSource();

        // 1. Toggle the status in the config
        ConfigManager.toggleMobDisable(targetPlayer.getStringUUID(), mobId.getPath());

        // 2. Reload the list for the executor to show the change (Delegate)
        String refreshCommand = String.format("mobignore %s", targetPlayer.getName().getString());
        // Refreshing by command means the clicker sees the list under normal view permissions.
        source.getServer().getCommands().performPrefixedCommand(source, refreshCommand);

        return 1;
    }
}
