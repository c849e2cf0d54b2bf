// Stand-in for Minecraft 1.20.1's AABB: an axis-aligned box with ray clipping.
package net.minecraft.world.phys;

import java.util.Optional;
import net.minecraft.core.*;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    public AABB(BlockPos pos) { this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1); }
    public AABB(Vec3 a, Vec3 b) { this(a.x, a.y, a.z, b.x, b.y, b.z); }
    public Vec3 getCenter() { return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2); }
    public Vec3 m_82399_() { return getCenter(); }

    public AABB inflate(double x, double y, double z) {
        return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z);
    }

    public AABB inflate(double d) { return inflate(d, d, d); }
    public AABB m_82400_(double d) { return inflate(d); }

    public AABB move(double x, double y, double z) {
        return new AABB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z);
    }

    public AABB move(Vec3 v) { return move(v.x, v.y, v.z); }
    public AABB move(BlockPos p) { return move(p.getX(), p.getY(), p.getZ()); }
    public AABB minmax(AABB o) { return new AABB(Math.min(minX, o.minX), Math.min(minY, o.minY), Math.min(minZ, o.minZ), Math.max(maxX, o.maxX), Math.max(maxY, o.maxY), Math.max(maxZ, o.maxZ)); }

    public boolean intersects(double x1, double y1, double z1, double x2, double y2, double z2) {
        return minX < x2 && maxX > x1 && minY < y2 && maxY > y1 && minZ < z2 && maxZ > z1;
    }

    public boolean intersects(AABB o) { return intersects(o.minX, o.minY, o.minZ, o.maxX, o.maxY, o.maxZ); }

    public boolean contains(Vec3 v) {
        return v.x >= minX && v.x < maxX && v.y >= minY && v.y < maxY && v.z >= minZ && v.z < maxZ;
    }

    // Slab test: the point where the segment from -> to first enters the box (from itself when inside).
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double[] hit = enter(from, to);
        return hit == null ? Optional.empty() : Optional.of(from.add(to.subtract(from).scale(hit[0])));
    }

    public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) { return clip(from, to); }

    // Nearest entry among the boxes (offset to pos) along from -> to, or null.
    public static BlockHitResult clip(Iterable<AABB> boxes, Vec3 from, Vec3 to, BlockPos pos) {
        double best = 2;
        Direction face = null;
        for (AABB box : boxes) {
            double[] hit = box.move(pos.getX(), pos.getY(), pos.getZ()).enter(from, to);
            if (hit != null && hit[0] < best) {
                best = hit[0];
                face = Direction.values()[(int) hit[1]];
            }
        }
        return face == null ? null : new BlockHitResult(from.add(to.subtract(from).scale(best)), face, pos, false);
    }

    // {t, face ordinal} for the entry point of the segment, null when it misses.
    private double[] enter(Vec3 from, Vec3 to) {
        double[] lo = {minX, minY, minZ}, hi = {maxX, maxY, maxZ};
        double[] p = {from.x, from.y, from.z}, d = {to.x - from.x, to.y - from.y, to.z - from.z};
        double tMin = 0, tMax = 1;
        int face = -1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-9) {
                if (p[i] < lo[i] || p[i] > hi[i]) return null;
                continue;
            }
            double t1 = (lo[i] - p[i]) / d[i], t2 = (hi[i] - p[i]) / d[i];
            boolean flip = t1 > t2;
            double near = flip ? t2 : t1, far = flip ? t1 : t2;
            if (near > tMin) {
                tMin = near;
                // Entering through the low side faces the negative direction (DOWN/NORTH/WEST).
                face = new int[] {4, 0, 2}[i] + (flip ? 1 : 0);
            }
            tMax = Math.min(tMax, far);
            if (tMin > tMax) return null;
        }
        // A segment starting inside gets a hit at from, facing against its main direction;
        // Minecraft's clip reports no hit then.
        if (face < 0) face = Direction.getNearest(-d[0], -d[1], -d[2]).ordinal();
        return new double[] {tMin, face};
    }
}
