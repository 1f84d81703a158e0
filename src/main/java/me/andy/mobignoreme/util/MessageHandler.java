/*
 * Sends a message to a command source as a success or a failure, first turning each & into the
 * section sign so that legacy colour codes render.
 */
package me.andy.mobignoreme.util;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

public class MessageHandler {

    public static void sendMessage(CommandSourceStack source, String message) {
        Component formattedText = Component.literal(message.replace('&', '\u00A7'));
        source.sendSuccess(() -> formattedText, false);
    }

    public static void sendError(CommandSourceStack source, String message) {
        Component formattedText = Component.literal(message.replace('&', '\u00A7'));
        source.sendFailure(formattedText);
    }
}
