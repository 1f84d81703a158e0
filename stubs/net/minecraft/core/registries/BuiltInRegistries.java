// Stand-in for Minecraft's BuiltInRegistries: a handful of entity types with their real categories.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class BuiltInRegistries {
    /**
     * An unknown id gives null from getValue here; Minecraft's entity registry falls back to its
     * default, pig.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();

    static {
        ENTITY_TYPE.register("zombie", new EntityType<>(MobCategory.MONSTER));
        ENTITY_TYPE.register("skeleton", new EntityType<>(MobCategory.MONSTER));
        ENTITY_TYPE.register("creeper", new EntityType<>(MobCategory.MONSTER));
        ENTITY_TYPE.register("spider", new EntityType<>(MobCategory.MONSTER));
        ENTITY_TYPE.register("ender_dragon", EntityType.ENDER_DRAGON);
        ENTITY_TYPE.register("cow", new EntityType<>(MobCategory.CREATURE));
        ENTITY_TYPE.register("player", EntityType.PLAYER);
    }
}
