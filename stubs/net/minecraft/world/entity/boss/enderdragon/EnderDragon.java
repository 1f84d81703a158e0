// Stand-in for Minecraft's EnderDragon; fireballTarget stands for the fireball it last fired, at whom.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class EnderDragon extends Mob {
    public LivingEntity fireballTarget;

    public EnderDragon() {
        super(EntityType.ENDER_DRAGON);
    }
}
