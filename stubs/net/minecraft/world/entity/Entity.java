// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO, deltaMovement = Vec3.ZERO;
    protected Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }
    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    /**
     * Always true here; Minecraft reports false once the entity is removed or dead.
     */
    public boolean isAlive() { return true; }
    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public AABB getBoundingBox() {
        double r = type.width() / 2;
        return new AABB(getX() - r, getY(), getZ() - r, getX() + r, getY() + type.height(), getZ() + r);
    }
    public void tick() {}
    public boolean canBeCollidedWith(Entity other) { return false; }
    /**
     * Pushes both apart by 0.05 along the straight line between them, for example a at 0 and b at
     * 0.3 gives a -0.05 and b +0.05; Minecraft scales by the larger axis difference and checks
     * pushability and passengers.
     */
    public void push(Entity other) {
        double dx = other.getX() - getX(), dz = other.getZ() - getZ(), distance = Math.sqrt(dx * dx + dz * dz);
        if (distance < 0.01) return;
        dx *= 0.05 / distance;
        dz *= 0.05 / distance;
        deltaMovement = deltaMovement.add(-dx, 0, -dz);
        other.deltaMovement = other.deltaMovement.add(dx, 0, dz);
    }
}
