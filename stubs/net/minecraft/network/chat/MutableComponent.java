// Stand-in for Minecraft's MutableComponent: text, siblings and a style. toString() is what the host
// prints: colour codes, then each part's hover {..} and click <..> events behind its text.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

/**
 * Holds text, appended siblings and a replaceable style, printed through toString.
 */
public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /**
     * Every ChatFormatting value becomes the colour here, even a non-colour one such as BOLD,
     * which Minecraft applies as a format flag.
     */
    public MutableComponent withStyle(ChatFormatting color) {
        return setStyle(style.withColor(color));
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        return setStyle(change.apply(style));
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public Style getStyle() {
        return style;
    }

    @Override
    public String getString() {
        StringBuilder plain = new StringBuilder(text);
        siblings.forEach(sibling -> plain.append(sibling.getString()));
        return plain.toString();
    }

    @Override
    public String toString() {
        StringBuilder shown = new StringBuilder();
        if (style.color() != null) shown.append(style.color());
        shown.append(text);
        if (style.hoverEvent() != null) shown.append('{').append(style.hoverEvent()).append('}');
        if (style.clickEvent() != null) shown.append('<').append(style.clickEvent()).append('>');
        siblings.forEach(shown::append);
        return shown.toString();
    }
}
