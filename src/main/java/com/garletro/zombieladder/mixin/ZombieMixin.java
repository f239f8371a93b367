/*
 * Adds the stack-climbing goal to zombies by injecting at the end of Zombie's addBehaviourGoals,
 * so the goal is registered after the zombie's own behaviour goals.
 */
package com.garletro.zombieladder.mixin;

import com.garletro.zombieladder.ai.StackOnZombieGoal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Zombie.class)
public abstract class ZombieMixin extends Mob {
    /**
     * Exists only so the class compiles as a Mob subclass, which is what gives access to the
     * protected goalSelector.
     */
    protected ZombieMixin(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    @Inject(method = "addBehaviourGoals", at = @At("TAIL"))
    private void zombieladder$addStackGoal(CallbackInfo ci) {
        // Ahead of the zombie's attack goal (2).
        this.goalSelector.addGoal(1, new StackOnZombieGoal((Zombie) (Object) this));
    }
}
