// Stand-in for Brigadier (com.mojang.brigadier): registers command trees, parses input word by word
// and runs it, and gathers the suggestions for a partly typed command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.List;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Splits on single spaces, so no argument spans words. Brigadier reads input with a
        // StringReader and can take quoted or greedy text.
        String[] words = input.split(" ", -1);
        CommandContext<S> context = new CommandContext<>(source);
        Command<S> command = parse(words, words.length, context).getCommand();
        if (command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return command.run(context);
    }

    /** The suggestions of the argument nodes under the last word, called with the context parsed so far. */
    public List<String> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        String[] words = input.split(" ", -1);
        CommandContext<S> context = new CommandContext<>(source);
        SuggestionsBuilder builder = new SuggestionsBuilder(words[words.length - 1]);
        // Only argument nodes' custom suggestions are gathered, while Brigadier also suggests
        // literal names.
        for (CommandNode<S> child : childrenOf(parse(words, words.length - 1, context)).getChildren()) {
            if (child.canUse(source) && child instanceof ArgumentCommandNode<S, ?> argument && argument.getCustomSuggestions() != null) {
                argument.getCustomSuggestions().getSuggestions(context, builder);
            }
        }
        return builder.build().getList();
    }

    private CommandNode<S> parse(String[] words, int count, CommandContext<S> context) throws CommandSyntaxException {
        CommandNode<S> node = root;
        for (int i = 0; i < count; i++) {
            CommandNode<S> parent = childrenOf(node);
            node = match(parent, words[i], context);
            if (node == null) {
                throw new CommandSyntaxException(parent == root ? "Unknown or incomplete command" : "Incorrect argument for command");
            }
        }
        return node;
    }

    /** A redirect is followed only when more input comes after the redirecting node. */
    private static <S> CommandNode<S> childrenOf(CommandNode<S> node) {
        return node.getRedirect() != null ? node.getRedirect() : node;
    }

    /** A literal equal to the word is taken before any argument that parses it. */
    private static <S> CommandNode<S> match(CommandNode<S> parent, String word, CommandContext<S> context) {
        for (CommandNode<S> child : parent.getChildren()) {
            if (child.canUse(context.getSource()) && child instanceof LiteralCommandNode && child.getName().equals(word)) return child;
        }
        for (CommandNode<S> child : parent.getChildren()) {
            if (child.canUse(context.getSource()) && child instanceof ArgumentCommandNode<S, ?> argument) {
                try {
                    context.withArgument(child.getName(), argument.getType().parse(word));
                    return child;
                } catch (CommandSyntaxException e) {
                    // not this argument's word; try the next child
                }
            }
        }
        return null;
    }
}
