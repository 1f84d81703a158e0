// Stand-in for Minecraft's Registry: values by identifier, in the order they were registered.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<Identifier, T> entries = new LinkedHashMap<>();

    public void register(String path, T value) {
        entries.put(Identifier.parse(path), value);
    }

    public Set<Identifier> keySet() {
        return entries.keySet();
    }

    public T getValue(Identifier id) {
        // null here; Minecraft's entity registry gives pig.
        return entries.get(id);
    }

    public boolean containsKey(Identifier id) {
        return entries.containsKey(id);
    }

    public Identifier getKey(T value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
