// Stand-in for Minecraft's EntityType: a kind of entity and its category; its key is its registry name.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class EntityType<T> {
    public static final EntityType<?> ENDER_DRAGON = new EntityType<>(MobCategory.MONSTER);
    public static final EntityType<?> PLAYER = new EntityType<>(MobCategory.MISC);

    private final MobCategory category;

    public EntityType(MobCategory category) {
        this.category = category;
    }

    public MobCategory getCategory() {
        return category;
    }

    public static Identifier getKey(EntityType<?> type) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(type);
    }
}
