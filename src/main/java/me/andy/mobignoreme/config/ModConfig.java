/*
 * Holds the mod's settings: the permission mode and two maps from a player's UUID string to lists
 * of mob names. One map lists mobs the player ignores through config, and the other lists mobs
 * switched off for them. The getters hand back the live maps, so callers edit them in place.
 */
package me.andy.mobignoreme.config;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModConfig {
    public enum PermissionMode {
        TRUE,   // Only permissions
        FALSE,  // Only config file
        BOTH    // Both permissions and config file
    }

    private final String _permission_mode_options = "Valid options are: TRUE, FALSE, BOTH";
    private PermissionMode permissionMode = PermissionMode.BOTH;
    private Map<String, List<String>> players = new ConcurrentHashMap<>();
    private Map<String, List<String>> disabledMobs = new ConcurrentHashMap<>();

    // Getters and Setters
    public PermissionMode getPermissionMode() {
        // Falls back to BOTH when the field is null, such as after setPermissionMode(null), so
        // callers switching on the mode never get null.
        if (this.permissionMode == null) return PermissionMode.BOTH;
        return this.permissionMode;
    }

    public void setPermissionMode(PermissionMode permissionMode) {
        this.permissionMode = permissionMode;
    }

    public Map<String, List<String>> getPlayers() {
        // Recreates a missing map lazily, so callers never receive null.
        if (this.players == null) this.players = new ConcurrentHashMap<>();
        return this.players;
    }

    // Getter for the disabled mobs map
    public Map<String, List<String>> getDisabledMobs() {
        if (this.disabledMobs == null) this.disabledMobs = new ConcurrentHashMap<>();
        return this.disabledMobs;
    }
}
