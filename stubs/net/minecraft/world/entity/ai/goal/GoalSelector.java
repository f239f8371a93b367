// Stand-in for Minecraft's GoalSelector: no priorities or flag conflicts.
package net.minecraft.world.entity.ai.goal;

import java.util.*;

public class GoalSelector {
    private final List<Goal> goals = new ArrayList<>();
    private final Set<Goal> running = new LinkedHashSet<>();
    public void addGoal(int priority, Goal goal) { goals.add(goal); }
    public void tick() {
        for (Goal goal : goals) {
            if (running.contains(goal) ? goal.canContinueToUse() : !goal.canUse()) continue;
            if (running.remove(goal)) goal.stop();
            else { running.add(goal); goal.start(); }
        }
        // Ticks every running goal on each call, with no requiresUpdateEveryTick check.
        running.forEach(Goal::tick);
    }
}
