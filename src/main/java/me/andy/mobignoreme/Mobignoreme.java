/*
 * Runs the mod's common startup on both sides: it loads the settings through ConfigManager, hooks
 * CommandRegistry into the command registration event so the command tree is added whenever
 * commands are built, and registers the receivers for packets sent by the client. LOGGER is the
 * shared static logger for the mod.
 */
package me.andy.mobignoreme;

import me.andy.mobignoreme.command.CommandRegistry;
import me.andy.mobignoreme.config.ConfigManager;
import me.andy.mobignoreme.networking.ModPackets;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Mobignoreme implements ModInitializer {
    public static final String MOD_ID = "mobignoreme";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
	public void onInitialize() {
        LOGGER.info("Initializing MobIgnoreMe...");

        // Register Config Manager to load/reload settings
        ConfigManager.initialize();

        // Register Commands using the registry
        CommandRegistrationCallback.EVENT.register(CommandRegistry::register);

        // Register server-side packet receivers
        ModPackets.registerC2SPackets();

        LOGGER.info("MobIgnoreMe has been initialized.");
    }
}
