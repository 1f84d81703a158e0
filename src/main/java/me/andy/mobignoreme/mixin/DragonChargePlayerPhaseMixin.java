/*
 * Mixin into the dragon's charge-player phase that only exposes its private target location as a
 * shadow field. The constructor just forwards the dragon to the parent phase.
 */
package me.andy.mobignoreme.mixin;

import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.enderdragon.phases.AbstractDragonPhaseInstance;
import net.minecraft.world.entity.boss.enderdragon.phases.DragonChargePlayerPhase;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(DragonChargePlayerPhase.class)
public abstract class DragonChargePlayerPhaseMixin extends AbstractDragonPhaseInstance {

    @Shadow
    private Vec3 targetLocation;

    public DragonChargePlayerPhaseMixin(EnderDragon dragon) {
        super(dragon);
    }
}
