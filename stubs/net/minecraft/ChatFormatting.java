// Stand-in for Minecraft's ChatFormatting: the colours the mod uses, shown by their section-sign code.
package net.minecraft;

public enum ChatFormatting {
    GOLD('6'), GRAY('7'), GREEN('a'), LIGHT_PURPLE('d');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
