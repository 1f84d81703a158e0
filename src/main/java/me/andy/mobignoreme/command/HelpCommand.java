package me.andy.mobignoreme.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Arrays;
import java.util.List;

import me.andy.mobignoreme.util.HelpMessageParser;

import net.minecraft.commands.CommandSourceStack;

/**
 * Sends the formatted help text for bare /mobignore and /mi.
 */
public class HelpCommand {

    // Help message lines with color codes, hover text and click actions
    private static final List<String> HELP_MESSAGE_LINES = Arrays.asList(
            // 1. Title Header (Gold, Strikethrough)
            "&6&m                           &r &6Mob Ignore Me &6&m                           ",

            // 2. Interaction Hint (Gray, Clickable Suggest Command)
            "&7➡                                                          {click the commands to auto fill your chat}<action:suggest_command,:)>",

            // 3. Commands (Green, Clickable Suggest Command)
            "&a/mobignore 'playername'{a list of all mobs ignoring this player}<action:suggest_command,/mi >",
            "&a/mobignore 'playername' 'mobname'{add or remove a ignorant mob for this player}<action:suggest_command,/mi >",
            "&a/mobignore 'playername' mobs{add or remove all mobs for this player}<action:suggest_command,/mi >",

            // 4. Permission Mode Commands (Green/Gray, Clickable Suggest Commands)
            "&7Use permission nodes when config is 'true'{config preferes both}<action:suggest_command,/mip>",
            "&7➡                                                          {click the commands to auto fill your chat}<action:suggest_command,:)>",
            "&a/mobignoreperm{toggle between true, false and both}<action:suggest_command,/mip>",
            "&7The config settings we have are true, false and both {permissionMode: true, false or both}<action:suggest_command,/mip>",
            "&7True only uses permission nodes{mobignoreme.'mobname'}<action:suggest_command,/mip>",
            "&7False only uses the config with commands{/mi 'playername' 'mobname'}<action:suggest_command,/mip>",
            "&7Both uses permission nodes and config{mobignoreme.'mobname' + config}<action:suggest_command,/mip>",

            // 5. Footers / Links (Gray, Yellow, Gold, Clickable URL/Suggest Command)
            "&7➡                                                          {click the commands to auto fill your chat}<action:suggest_command,:)>",
            // Yellow link text to the mod page
            "&7List of all the mobs         &e[Mob Ingore Me List]{This is the mob list}<action:open_url,https://modrinth.com/mod/mob-ignore-me>",
            // Gold link text to the help chat
            "&e/mi is an Alias :)              &6[Mob Ingore Me Help Link]{This is my discord i dont have a github etc yet will look into it :)}<action:open_url,https://chat.example/invite>",
            "&7➡                                                          {click the commands to auto fill your chat}<action:suggest_command,:)>"
    );

    public static int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Sends the help structure, formatting handled by the parser
        HelpMessageParser.send(context.getSource(), HELP_MESSAGE_LINES);
        // Always reports success; the help output does not depend on the sender.
        return 1;
    }
}
