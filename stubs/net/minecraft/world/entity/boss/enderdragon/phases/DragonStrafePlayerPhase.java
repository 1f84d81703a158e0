// Stand-in for Minecraft's DragonStrafePlayerPhase: each tick the dragon fires at its target, and
// does nothing without one.
package net.minecraft.world.entity.boss.enderdragon.phases;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

public class DragonStrafePlayerPhase extends AbstractDragonPhaseInstance {
    private LivingEntity attackTarget;

    public DragonStrafePlayerPhase(EnderDragon dragon) {
        super(dragon);
    }

    public void setTarget(LivingEntity target) {
        this.attackTarget = target;
    }

    public void doServerTick() {
        // Minecraft switches phase here; this stub returns.
        if (attackTarget == null) return;
        dragon.fireballTarget = attackTarget;
    }
}
