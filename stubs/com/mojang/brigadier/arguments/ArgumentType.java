// Stand-in for Brigadier (com.mojang.brigadier): reads one word of input as an argument value.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface ArgumentType<T> {
    /**
     * Gets one whole word, where Brigadier's parse reads from a StringReader.
     */
    T parse(String word) throws CommandSyntaxException;
}
