// Stand-in for Minecraft's LivingEntity: an entity of some type.
package net.minecraft.world.entity;

public abstract class LivingEntity {
    private final EntityType<?> type;

    protected LivingEntity(EntityType<?> type) {
        this.type = type;
    }

    public EntityType<?> getType() {
        return type;
    }
}
