package me.andy.mobignoreme.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

/**
 * Client entry point: registers the view-list key and turns each press into a request to the
 * server.
 */
public class MobignoremeClient implements ClientModInitializer {
    private static final String CATEGORY_TRANSLATION_KEY = "category.mobignoreme.keybinds";
    /**
     * The category is built from the translation key parsed as an identifier, so the key string
     * must stay a valid identifier.
     */
    public static final KeyMapping.Category MOB_IGNORE_ME_CATEGORY = new KeyMapping.Category(Identifier.parse(CATEGORY_TRANSLATION_KEY));

    private static KeyMapping viewListKeybind;

    @Override
    public void onInitializeClient() {
        // Register the keybind under the mod's keybind category.
        viewListKeybind = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.mobignoreme.view_list", // Unique ID for the key (string is fine here)
                InputConstants.Type.KEYBOARD,
                28,
                MOB_IGNORE_ME_CATEGORY
        ));

        registerKeybindEvents();
    }

    private void registerKeybindEvents() {
        // Polled once per client tick; consumeClick drains one queued press, so a press held
        // across ticks sends one packet per registered click, not per tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Check if our key was pressed this tick
            if (viewListKeybind.consumeClick()) {
                // If pressed, send the packet to the server to open the list.
                ClientNetworking.sendOpenListPacket();
            }
        });
    }
}
