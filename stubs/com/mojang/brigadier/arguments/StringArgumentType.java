// Stand-in for Brigadier (com.mojang.brigadier): a word read as a string.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType {
    public static ArgumentType<String> string() {
        // Returns the word as is; Brigadier's string() also reads a quoted phrase.
        return word -> word;
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }
}
