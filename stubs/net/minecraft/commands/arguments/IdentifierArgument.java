// Stand-in for Minecraft's IdentifierArgument: reads a word as an identifier.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.Identifier;

public final class IdentifierArgument {
    public static ArgumentType<Identifier> id() {
        return word -> {
            Identifier id = Identifier.tryParse(word);
            if (id == null) throw new CommandSyntaxException("Invalid ID: " + word);
            return id;
        };
    }

    public static Identifier getId(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Identifier.class);
    }
}
