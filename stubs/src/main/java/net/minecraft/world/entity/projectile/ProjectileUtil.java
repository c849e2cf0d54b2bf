// Stand-in for Minecraft 1.20.1's ProjectileUtil: the nearest entity box a segment enters.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** Searches entities in the box (not the shooter); a start inside a box hits at once. Null if none. */
    public static EntityHitResult getEntityHitResult(Level level, Entity shooter, Vec3 from, Vec3 to, AABB box,
            Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        EntityHitResult result = null;
        for (Entity entity : level.getEntities(shooter, box, filter)) {
            // Not inflated by the entity's pick radius, unlike Minecraft.
            AABB bounds = entity.getBoundingBox();
            Optional<Vec3> hit = bounds.contains(from) ? Optional.of(from) : bounds.clip(from, to);
            if (hit.isPresent() && from.distanceToSqr(hit.get()) < best) {
                best = from.distanceToSqr(hit.get());
                result = new EntityHitResult(entity, hit.get());
            }
        }
        return result;
    }

    public static EntityHitResult m_37304_(Level level, Entity shooter, Vec3 from, Vec3 to, AABB box,
            Predicate<Entity> filter) {
        return getEntityHitResult(level, shooter, from, to, box, filter);
    }
}
