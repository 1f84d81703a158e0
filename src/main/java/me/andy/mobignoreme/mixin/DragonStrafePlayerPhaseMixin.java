/*
 * Stops the dragon's strafing phase from keeping a player as its attack target when
 * PermissionChecker says that player should be ignored. At the start of every server tick of the
 * phase, the shadowed target is checked and cleared before the phase's own tick logic runs.
 */
package me.andy.mobignoreme.mixin;

import me.andy.mobignoreme.permissions.PermissionChecker;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.enderdragon.phases.AbstractDragonPhaseInstance;
import net.minecraft.world.entity.boss.enderdragon.phases.DragonStrafePlayerPhase;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DragonStrafePlayerPhase.class)
public abstract class DragonStrafePlayerPhaseMixin extends AbstractDragonPhaseInstance {

    @Shadow
    private LivingEntity attackTarget;

    public DragonStrafePlayerPhaseMixin(EnderDragon dragon) {
        super(dragon);
    }

    @Inject(method = "doServerTick", at = @At("HEAD"))
    private void onServerTick(CallbackInfo ci) {
        if (this.attackTarget instanceof ServerPlayer player) {
            if (PermissionChecker.shouldIgnore(player, this.dragon)) {
                // The phase's own tick still runs after this, now with a null target.
                this.attackTarget = null;
            }
        }
    }
}
