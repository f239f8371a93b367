// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * setBlockAndUpdate here only stores the state, unlike Minecraft, which also updates neighbours
 * and clients; unset positions read non-solid.
 */
public class Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    public void setBlockAndUpdate(BlockPos pos, BlockState state) { blocks.put(pos, state); }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, new BlockState(false)); }
    public void addFreshEntity(Entity entity) { entities.add(entity); }
    public void tick() { List.copyOf(entities).forEach(Entity::tick); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
            .filter(e -> e.getBoundingBox().intersects(box) && filter.test(e)).toList();
    }
}
