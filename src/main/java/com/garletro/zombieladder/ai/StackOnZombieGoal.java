package com.garletro.zombieladder.ai;

import com.garletro.zombieladder.config.ZombieLadderConfig;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The climbing goal. Drives a zombie to climb other zombies while pursuing its target.
 *
 * Movement model:
 *  - Horizontal velocity is added toward the target each tick at a constant `forwardPush`.
 *  - When a zombie is right in front of us or directly above us, we issue a jump.
 *  - The step-height attribute is raised in start() and restored in stop().
 *  - When standing too far from the centroid of the zombies below, we slide outward instead.
 */
public class StackOnZombieGoal extends Goal {
    /**
     * Written back in stop(); start() overwrites the base value with the configured stack height.
     */
    public static final double DEFAULT_STEP_HEIGHT = 0.6;
    /**
     * With fewer zombies than this in the box below, there is no edge check, so one zombie
     * underneath never causes sliding.
     */
    private static final int MIN_PILE_DEPTH = 2;

    private final Zombie self;

    public StackOnZombieGoal(Zombie zombie) {
        this.self = zombie;
        // Claiming these flags keeps other goals that need movement, jumping or looking from
        // running alongside this one.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.JUMP, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return shouldClimb();
    }

    @Override
    public boolean canContinueToUse() {
        // Re-evaluated every tick; the goal stops as soon as no trigger holds, and stop() then
        // resets step height.
        return shouldClimb();
    }

    /**
     * Any one of the three triggers suffices; the config switch and a missing target veto them
     * all.
     */
    private boolean shouldClimb() {
        if (!ZombieLadderConfig.get().enabled) return false;
        LivingEntity prey = self.getTarget();
        if (prey == null) return false;
        Vec3 toTarget = prey.position().subtract(self.position());
        if (hasZombieInFront(toTarget)) return true;
        if (hasZombieDirectlyAbove()) return true;
        if (hasBlockWallInFront(toTarget)) return true;
        return false;
    }

    @Override
    public void start() {
        ZombieClimbState.mark(self);
        AttributeInstance step = self.getAttribute(Attributes.STEP_HEIGHT);
        if (step != null) step.setBaseValue(ZombieLadderConfig.get().stackStepHeight);
        // Halts path navigation so it does not steer against the velocity added in tick().
        self.getNavigation().stop();
    }

    @Override
    public void stop() {
        ZombieClimbState.clear(self);
        AttributeInstance step = self.getAttribute(Attributes.STEP_HEIGHT);
        if (step != null) step.setBaseValue(DEFAULT_STEP_HEIGHT);
    }

    @Override
    public void tick() {
        LivingEntity prey = self.getTarget();
        if (prey == null) return;
        self.getLookControl().setLookAt(prey, 30f, 30f);
        // Sliding takes precedence, so that tick adds no forward push and no jump.
        if (isOnUnstablePileEdge()) {
            Vec3 slide = computeOutwardSlide();
            Vec3 dm = self.getDeltaMovement();
            // Only X and Z change; vertical velocity is kept so gravity and jumps still apply.
            self.setDeltaMovement(dm.x + slide.x, dm.y, dm.z + slide.z);
            return;
        }
        // Direct body lean toward the target.
        Vec3 toTarget = prey.position().subtract(self.position());
        double dxz = Math.sqrt(toTarget.x * toTarget.x + toTarget.z * toTarget.z);
        // Skipped when the target is horizontally within 0.001, avoiding division by a near-zero
        // length. Example: toTarget (3, y, 4) gives dxz 5 and direction (0.6, 0.8); push 0.06 adds
        // (0.036, 0.048).
        if (dxz > 0.001) {
            double push = ZombieLadderConfig.get().forwardPush;
            double nx = toTarget.x / dxz;
            double nz = toTarget.z / dxz;
            Vec3 dm = self.getDeltaMovement();
            self.setDeltaMovement(dm.x + nx * push, dm.y, dm.z + nz * push);
        }
        // Jump when a zombie is immediately in front of us or directly above us.
        if (hasZombieInFront(toTarget) || hasZombieDirectlyAbove()) {
            self.getJumpControl().jump();
        }
    }

    /** A solid block directly in our forward path at body level. */
    private boolean hasBlockWallInFront(Vec3 toTarget) {
        double dxz = Math.sqrt(toTarget.x * toTarget.x + toTarget.z * toTarget.z);
        if (dxz < 0.001) return false;
        double nx = toTarget.x / dxz;
        double nz = toTarget.z / dxz;
        // Probe just past our forward edge at body level (1.0 block up from feet).
        double px = self.getX() + nx * 0.7;
        double py = self.getY() + 1.0;
        double pz = self.getZ() + nz * 0.7;
        // Floors the probe point to the block that contains it.
        BlockPos probe = BlockPos.containing(px, py, pz);
        return self.level().getBlockState(probe).isSolid();
    }

    /** Another living zombie within ~0.6 blocks of our forward edge. */
    private boolean hasZombieInFront(Vec3 toTarget) {
        double dxz = Math.sqrt(toTarget.x * toTarget.x + toTarget.z * toTarget.z);
        if (dxz < 0.001) return false;
        double nx = toTarget.x / dxz;
        double nz = toTarget.z / dxz;
        // The box is shifted 0.6 toward the target, then grown 0.15 on each horizontal side and
        // 0.5 up and down.
        AABB front = self.getBoundingBox().move(nx * 0.6, 0, nz * 0.6).inflate(0.15, 0.5, 0.15);
        return !self.level().getEntitiesOfClass(Zombie.class, front,
            z -> z != self && z.isAlive()).isEmpty();
    }

    /** Another zombie directly overhead. */
    private boolean hasZombieDirectlyAbove() {
        AABB above = self.getBoundingBox().move(0, 2.5, 0).inflate(0.4, 0.5, 0.4);
        // Unlike the front check, dead zombies are not filtered out here.
        return !self.level().getEntitiesOfClass(Zombie.class, above, z -> z != self).isEmpty();
    }

    /**
     * True when at least {@code MIN_PILE_DEPTH} zombies are below us and the horizontal offset between
     * our center and their centroid exceeds {@code maxPileSlope}.
     */
    private boolean isOnUnstablePileEdge() {
        // Our bounding box lowered 2.5 blocks, to below our feet, and widened by 2 on each horizontal side.
        AABB below = self.getBoundingBox().move(0, -2.5, 0).inflate(2.0, 0.5, 2.0);
        List<Zombie> under = self.level().getEntitiesOfClass(Zombie.class, below, z -> z != self);
        if (under.size() < MIN_PILE_DEPTH) return false;
        double cx = 0, cz = 0;
        for (Zombie z : under) {
            cx += z.getX();
            cz += z.getZ();
        }
        cx /= under.size();
        cz /= under.size();
        double dx = self.getX() - cx;
        double dz = self.getZ() - cz;
        double horizDist = Math.sqrt(dx * dx + dz * dz);
        // Compares a plain horizontal distance in blocks to the configured value. Example:
        // centroid 0.8 away with maxPileSlope 0.7 returns true.
        return horizDist > ZombieLadderConfig.get().maxPileSlope;
    }

    /** Unit vector outward from the pile center (scaled by slideForce). Returned as Y=0 horizontal force. */
    private Vec3 computeOutwardSlide() {
        // This box is wider (3 horizontally, 1 vertically) than the one in isOnUnstablePileEdge,
        // so the centroid can differ from the one that triggered the slide.
        AABB below = self.getBoundingBox().move(0, -3.0, 0).inflate(3.0, 1.0, 3.0);
        List<Zombie> under = self.level().getEntitiesOfClass(Zombie.class, below, z -> z != self);
        if (under.isEmpty()) return Vec3.ZERO;
        double cx = 0, cz = 0;
        for (Zombie z : under) {
            cx += z.getX();
            cz += z.getZ();
        }
        cx /= under.size();
        cz /= under.size();
        double dx = self.getX() - cx;
        double dz = self.getZ() - cz;
        double mag = Math.sqrt(dx * dx + dz * dz);
        // Directly over the centroid there is no outward direction, so no force is returned.
        if (mag < 0.001) return Vec3.ZERO;
        double force = ZombieLadderConfig.get().slideForce;
        // Example: offset (0.6, 0.8) with slideForce 0.05 gives (0.03, 0, 0.04).
        return new Vec3((dx / mag) * force, 0, (dz / mag) * force);
    }
}
