package com.garletro.zombieladder.ai;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.monster.zombie.Zombie;

/**
 * Static state keyed by Zombie UUID. The {@link StackOnZombieGoal} flags the zombie on start and
 * unflags it on stop.
 *
 * Concurrent so reads from different threads can overlap safely.
 */
public final class ZombieClimbState {
    /**
     * Keyed by UUID, so no Zombie references are held; an entry stays until clear() runs for that
     * zombie.
     */
    private static final Set<UUID> CLIMBING = ConcurrentHashMap.newKeySet();

    private ZombieClimbState() {}

    public static void mark(Zombie z) {
        CLIMBING.add(z.getUUID());
    }

    public static void clear(Zombie z) {
        CLIMBING.remove(z.getUUID());
    }

    public static boolean isClimbing(Zombie z) {
        return CLIMBING.contains(z.getUUID());
    }
}
