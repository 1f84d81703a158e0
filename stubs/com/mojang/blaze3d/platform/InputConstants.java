// Stand-in for Minecraft's InputConstants: the kinds of input a key mapping is bound to.
package com.mojang.blaze3d.platform;

public class InputConstants {
    /**
     * Minecraft's Type has KEYSYM, SCANCODE and MOUSE; this stub has KEYBOARD instead.
     */
    public enum Type { KEYBOARD, MOUSE }
}
