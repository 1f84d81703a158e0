// Stand-in for Minecraft's DragonChargePlayerPhase: the dragon charges at a location.
package net.minecraft.world.entity.boss.enderdragon.phases;

import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.phys.Vec3;

public class DragonChargePlayerPhase extends AbstractDragonPhaseInstance {
    private Vec3 targetLocation;

    public DragonChargePlayerPhase(EnderDragon dragon) {
        super(dragon);
    }
}
