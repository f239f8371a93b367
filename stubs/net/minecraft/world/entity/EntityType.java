// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.world.entity.monster.zombie.Zombie;

public record EntityType<T extends Entity>(float width, float height) {
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>(0.6f, 1.95f);
}
