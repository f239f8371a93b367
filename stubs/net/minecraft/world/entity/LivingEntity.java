// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }
    /**
     * Any attribute is created on demand at its default; Minecraft returns null for one the entity
     * lacks.
     */
    public AttributeInstance getAttribute(Attribute a) { return attributes.computeIfAbsent(a, k -> new AttributeInstance(k.defaultValue())); }
    public void tick() { serverAiStep(); pushEntities(); }
    protected void serverAiStep() {}
    protected void pushEntities() { level().getEntitiesOfClass(LivingEntity.class, getBoundingBox(), e -> e != this).forEach(this::doPush); }
    protected void doPush(Entity entity) { entity.push(this); }
}
