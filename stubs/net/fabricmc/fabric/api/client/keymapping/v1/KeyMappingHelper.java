// Stand-in for Fabric API's KeyMappingHelper: the client's key mappings, by name.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    public static final Map<String, KeyMapping> KEY_MAPPINGS = new HashMap<>();

    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
        KEY_MAPPINGS.put(keyMapping.getName(), keyMapping);
        return keyMapping;
    }
}
