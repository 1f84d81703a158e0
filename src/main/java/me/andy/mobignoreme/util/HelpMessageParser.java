/*
 * Turns help text written in a small markup into chat components and sends them to a command
 * source. send puts a blank message before and after the lines and passes each line to parseLine
 * through a supplier. parseLine splits a line into runs of plain text, each optionally followed by
 * {hover text} and <action:type,value>, and joins the styled runs into one message. If the send
 * call for a line throws, the failure is reported and logged, and the remaining lines still go
 * out.
 */
package me.andy.mobignoreme.util;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.andy.mobignoreme.Mobignoreme;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

public class HelpMessageParser {

    // Captures plain text, then an optional {hover text}, then an optional <action:type,value>
    private static final Pattern FORMAT_PATTERN = Pattern.compile(
            "([^<{]*)(\\{[^}]*})?(<[^>]*>)?"
    );

    public static void send(CommandSourceStack source, List<String> lines) {
        source.sendSuccess(() -> Component.literal(""), false);
        for (String line : lines) {
            try {
                source.sendSuccess(() -> parseLine(line), false);
            } catch (Exception e) {
                source.sendFailure(Component.literal("Failed to parse help line: " + line));
                Mobignoreme.LOGGER.error("Help line parse failure", e);
            }
        }
        source.sendSuccess(() -> Component.literal(""), false);
    }

    private static Component parseLine(String line) {
        MutableComponent finalMessage = Component.literal("");
        // Each & becomes the section sign so that legacy colour codes render.
        String coloredLine = line.replace('&', '\u00A7');
        Matcher matcher = FORMAT_PATTERN.matcher(coloredLine);

        while (matcher.find()) {
            // Every group can match nothing, so find also yields zero-length matches. For example,
            // in "a<b" the unclosed "<" matches nothing and is dropped, leaving "a" and "b".
            if (matcher.group(0).isEmpty()) continue;

            String textPart = matcher.group(1);
            String hoverPart = matcher.group(2);
            String actionPart = matcher.group(3);

            MutableComponent component = Component.literal(textPart);
            Style style = component.getStyle();

            if (hoverPart != null) {
                String hoverText = hoverPart.substring(1, hoverPart.length() - 1);
                Component hoverComponent = Component.literal(hoverText.replace('&', '\u00A7'));
                style = style.withHoverEvent(new HoverEvent.ShowText(hoverComponent));
            }

            if (actionPart != null) {
                String actionText = actionPart.substring(1, actionPart.length() - 1);
                String[] parts = actionText.split(",", 2);
                if (parts.length == 2) {
                    // "action:suggest_command,/mi add" splits only at its first comma, so values
                    // may hold commas. Types are compared ignoring case, and unknown types get no
                    // click event.
                    String actionType = parts[0].replace("action:", "");
                    String actionValue = parts[1];

                    if ("suggest_command".equalsIgnoreCase(actionType)) {
                        style = style.withClickEvent(new ClickEvent.SuggestCommand(actionValue));
                    } else if ("open_url".equalsIgnoreCase(actionType)) {
                        try {
                            style = style.withClickEvent(new ClickEvent.OpenUrl(new URI(actionValue)));
                        } catch (URISyntaxException e) {
                            Mobignoreme.LOGGER.error("Invalid URL in help message: " + actionValue, e);
                        }
                    }
                }
            }
            finalMessage.append(component.setStyle(style));
        }
        return finalMessage;
    }
}
