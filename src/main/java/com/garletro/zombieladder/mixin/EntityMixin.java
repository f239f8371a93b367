/*
 * Changes two Entity checks at their start, but only for a pair in which both this entity and the
 * other are zombies. canBeCollidedWith is answered true while zombiesSolidToZombies is on, and
 * push is cancelled while suppressZombiePush is on. Any other pair, or a switch that is off, falls
 * through to the normal method.
 */
package com.garletro.zombieladder.mixin;

import com.garletro.zombieladder.config.ZombieLadderConfig;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.zombie.Zombie;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// The two collision switches, read at each call so that a change applies at once.
@Mixin(Entity.class)
public abstract class EntityMixin {
    @Inject(method = "canBeCollidedWith", at = @At("HEAD"), cancellable = true)
    private void zombieladder$solidToZombies(Entity other, CallbackInfoReturnable<Boolean> cir) {
        // The cast to Object is what lets the instanceof test against Zombie compile, since this
        // mixin class is unrelated to Zombie.
        if (ZombieLadderConfig.get().zombiesSolidToZombies && (Object) this instanceof Zombie && other instanceof Zombie) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "push(Lnet/minecraft/world/entity/Entity;)V", at = @At("HEAD"), cancellable = true)
    private void zombieladder$noZombiePush(Entity other, CallbackInfo ci) {
        if (ZombieLadderConfig.get().suppressZombiePush && (Object) this instanceof Zombie && other instanceof Zombie) {
            ci.cancel();
        }
    }
}
