package me.andy.mobignoreme.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.andy.mobignoreme.Mobignoreme;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Loads and saves config/mobignoreme.json and applies the per-player list toggles.
 */
public class ConfigManager {
    // Pretty printed so the file, with its _permission_mode_options hint, stays easy to edit.
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static Path configFile;
    private static ModConfig config;

    /**
     * Reads the config file, or writes the defaults when there is none.
     */
    public static void initialize() {
        configFile = FabricLoader.getInstance().getConfigDir().resolve(Mobignoreme.MOD_ID + ".json");
        config = new ModConfig();
        if (Files.exists(configFile)) {
            try (Reader reader = Files.newBufferedReader(configFile)) {
                ModConfig loaded = GSON.fromJson(reader, ModConfig.class);
                // An empty file reads as null and keeps the defaults.
                if (loaded != null) config = loaded;
            } catch (IOException e) {
                // Nothing is written back here, so an unreadable file stays on disk as it is until
                // a later toggle saves the in-memory config over it.
                Mobignoreme.LOGGER.error("Could not read " + configFile + "; using the defaults", e);
            }
        } else {
            // First start: the defaults are written so there is a file to edit.
            saveConfig();
        }
    }

    public static ModConfig getConfig() {
        return config;
    }

    /**
     * Needs initialize() first, which sets configFile. Each call rewrites the whole file. A failed
     * write is only logged, and the change stays in memory.
     */
    public static void saveConfig() {
        try {
            Files.createDirectories(configFile.getParent());
            Files.writeString(configFile, GSON.toJson(config));
        } catch (IOException e) {
            Mobignoreme.LOGGER.error("Could not save " + configFile, e);
        }
    }

    /** Adds the mob to the player's config ignore list, or takes it off, then saves. */
    public static void toggleMobIgnore(String playerUuid, String mobName) {
        toggle(config.getPlayers(), playerUuid, mobName);
    }

    /** Adds the mob to the player's disabled list, or takes it off, then saves. */
    public static void toggleMobDisable(String playerUuid, String mobName) {
        toggle(config.getDisabledMobs(), playerUuid, mobName);
    }

    private static void toggle(Map<String, List<String>> lists, String playerUuid, String mobName) {
        // A player's list is made on the first toggle and is kept even after its last mob is
        // removed, so the file can hold an empty list.
        List<String> mobs = lists.computeIfAbsent(playerUuid, k -> new ArrayList<>());
        // remove() takes out one entry only, so a mob listed twice in a hand-edited file needs one
        // toggle per entry.
        if (!mobs.remove(mobName)) {
            mobs.add(mobName);
        }
        saveConfig();
    }
}
