package me.andy.mobignoreme.command;

import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.literal;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.tree.LiteralCommandNode;

import me.andy.mobignoreme.permissions.PermissionChecker;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.IdentifierArgument;

/**
 * Centralized registry for all command structures.
 */
public class CommandRegistry {

    /**
     * Registration order matters: the help literals are registered before the full trees so the
     * bare /mobignore and /mi keep their help executor when the argument branches are merged into
     * the same names.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext registryAccess, Commands.CommandSelection environment) {

        // 1. Help Commands
        registerHelpCommand(dispatcher);

        // 2. Permission Toggle Commands
        registerTogglePermModeCommand(dispatcher);

        // 3. Main Ignore Commands
        registerMainIgnoreCommand(dispatcher);

        // 4. Internal/Clickable Commands
        registerInternalCommands(dispatcher);
    }

    /**
     * Bare /mobignore and /mi with no arguments show help; the argument trees added later attach
     * under these same literal names.
     */
    private static void registerHelpCommand(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Register /mobignore (shows help)
        dispatcher.register(literal("mobignore")
                .executes(HelpCommand::execute));

        // Register /mi (shows help)
        dispatcher.register(literal("mi")
                .executes(HelpCommand::execute));
    }

    private static void registerTogglePermModeCommand(CommandDispatcher<CommandSourceStack> dispatcher) {
        LiteralCommandNode<CommandSourceStack> toggleNode = literal("mobignoreperm")
                .requires(PermissionChecker.requiresTogglePerm())
                .executes(TogglePermModeCommand::execute)
                .build();

        // Register both /mobignoreperm and /mip as aliases
        dispatcher.getRoot().addChild(toggleNode);
        // A redirect reaches only its target's children, and toggleNode has none, nor does it pass
        // on the target's requirement, so /mip carries both the requirement and the executor itself.
        dispatcher.register(literal("mip")
                .requires(PermissionChecker.requiresTogglePerm())
                .executes(TogglePermModeCommand::execute));
    }

    private static void registerMainIgnoreCommand(CommandDispatcher<CommandSourceStack> dispatcher) {
        // One tree serves list, single toggle and toggle-all; the literal "mobs" sits beside the
        // mob argument, so a typed "mobs" matches the literal branch for toggle-all.
        LiteralCommandNode<CommandSourceStack> listNode = literal("mobignore")
                .then(argument("player", EntityArgument.player())
                        .executes(ListIgnoresCommand::execute) // /mobignore <player> (List)
                        .then(argument("mob", IdentifierArgument.id())
                                .suggests(ToggleIgnoreCommand::getMobSuggestions)
                                .executes(ToggleIgnoreCommand::execute) // /mobignore <player> <mob> (Toggle)
                        )
                        .then(literal("mobs")
                                .executes(ToggleAllIgnoresCommand::execute) // /mobignore <player> mobs (Toggle All)
                        )
                )
                .build();

        // Register both /mobignore and /mi as aliases
        dispatcher.getRoot().addChild(listNode);
        // /mi already exists from the help command, and a merge would drop a redirect, so the
        // argument tree is attached under /mi as well: /mi <player> ... behaves like /mobignore
        // <player> ....
        dispatcher.register(literal("mi").then(listNode.getChild("player")));
    }

    private static void registerInternalCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        // These commands are what chat click events run; op level 0 lets any player reach them,
        // and the real gate is canExecuteSelfToggle inside each executor.
        LiteralCommandNode<CommandSourceStack> baseInternalNode = literal("mobignoreinternal")
                .requires(PermissionChecker.requiresOpLevel(0)) // Requires initial access
                .then(literal("toggledisable")
                        .then(argument("player", EntityArgument.player())
                                .then(argument("mob", IdentifierArgument.id())
                                        .executes(ctx -> {
                                            // Execute with the mandatory permission check
                                            if (InternalCommandPermissionChecker.canExecuteSelfToggle(ctx)) {
                                                return InternalToggleDisableCommand.execute(ctx);
                                            }
                                            // Returning 0 reports failure; the checker has already
                                            // sent the player the reason.
                                            return 0;
                                        })
                                )
                        )
                )
                .then(literal("togglealldisable")
                        .then(argument("player", EntityArgument.player())
                                .executes(ctx -> {
                                    // Execute with the mandatory permission check
                                    if (InternalCommandPermissionChecker.canExecuteSelfToggle(ctx)) {
                                        return InternalToggleAllDisableCommand.execute(ctx);
                                    }
                                    return 0;
                                })
                        )
                )
                .build();

        // Only register this one node
        dispatcher.getRoot().addChild(baseInternalNode);
    }
}
