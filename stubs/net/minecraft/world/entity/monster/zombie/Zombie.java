// Stand-in for Minecraft's Zombie: its own goals are left out.
package net.minecraft.world.entity.monster.zombie;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Zombie extends Mob {
    public Zombie(Level level) { super(EntityType.ZOMBIE, level); }
    protected void registerGoals() { addBehaviourGoals(); }
    protected void addBehaviourGoals() {}
}
