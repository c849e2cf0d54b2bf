// Stand-in for Minecraft 1.20.1's Entity: position, motion, box, ticking with gravity and collision, removal.
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private final EntityType<?> type;
    private Level level;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private float yRot, xRot;
    private boolean onGround, noGravity, removed, shiftKeyDown;
    private CompoundTag persistentData;
    private float lastFallDistance;
    protected final RandomSource random = RandomSource.create();
    public double xo, yo, zo;
    public float yRotO, xRotO;
    public boolean horizontalCollision, verticalCollision;
    // Each Mojang-named field has its SRG twin; the stand-in merges them where it reads them.
    public boolean hurtMarked, f_19864_;
    public boolean hasImpulse, f_19812_;
    public float fallDistance, f_19789_;
    public int tickCount, f_19797_;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        setPos(0, 0, 0);
        defineSynchedData();
    }

    /** Hook kept from Minecraft's shape; the stand-in has no synched data. */
    protected void defineSynchedData() {
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    /** The packet that spawns the client copy; vanilla entities need none here, the host copies them. */
    public Packet<ClientGamePacketListener> getAddEntityPacket() {
        return null;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public Level m_9236_() {
        return level;
    }

    public int getId() {
        return id;
    }

    public int m_19879_() {
        return id;
    }

    /** The host gives a client copy its server entity's id. */
    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public RandomSource m_217043_() {
        return random;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ---- position and rotation

    public double getX() {
        return x;
    }

    public double m_20185_() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double m_20186_() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public BlockPos m_20183_() {
        return blockPosition();
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        bb = makeBoundingBox();
    }

    protected AABB makeBoundingBox() {
        float w = getBbWidth() / 2;
        return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }

    public void m_6034_(double x, double y, double z) {
        setPos(x, y, z);
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    /** Places the entity without interpolation from its old place. */
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        setOldPosAndRot();
    }

    public void setOldPosAndRot() {
        xo = x;
        yo = y;
        zo = z;
        yRotO = yRot;
        xRotO = xRot;
    }

    public float distanceTo(Entity other) {
        return (float) position().distanceTo(other.position());
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 m_20154_() {
        return getLookAngle();
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public float m_20205_() {
        return getBbWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public float m_20206_() {
        return getBbHeight();
    }

    public float getEyeHeight() {
        return getBbHeight() * 0.85F;
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, y + getEyeHeight(), z);
    }

    public Vec3 m_146892_() {
        return getEyePosition();
    }

    public Vec3 getEyePosition(float partialTick) {
        return new Vec3(xo + (x - xo) * partialTick, yo + (y - yo) * partialTick + getEyeHeight(),
                zo + (z - zo) * partialTick);
    }

    public Vec3 m_20299_(float partialTick) {
        return getEyePosition(partialTick);
    }

    public AABB getBoundingBox() {
        return bb;
    }

    public AABB m_20191_() {
        return bb;
    }

    // ---- motion

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
    }

    public void m_20256_(Vec3 motion) {
        setDeltaMovement(motion);
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void m_20242_(boolean noGravity) {
        setNoGravity(noGravity);
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public boolean m_6144_() {
        return isShiftKeyDown();
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /** One tick: gravity, a move with collision, drag and ground friction, then blocks the box is inside. */
    public void tick() {
        baseTick();
        // Minecraft's base Entity.tick only runs baseTick, and gravity, moving and drag belong to
        // each subclass there; here every subclass that keeps this tick gets them.
        if (!isNoGravity()) setDeltaMovement(getDeltaMovement().add(0, -0.08, 0));
        move(MoverType.SELF, getDeltaMovement());
        Vec3 motion = getDeltaMovement().scale(0.98);
        if (onGround) motion = new Vec3(motion.x * 0.6, motion.y, motion.z * 0.6);
        setDeltaMovement(motion);
        checkInsideBlocks();
    }

    /** Start of every tick: old position for interpolation, tick count, twin fields merged. */
    protected void baseTick() {
        setOldPosAndRot();
        f_19797_ = ++tickCount;
        hurtMarked = f_19864_ = hurtMarked || f_19864_;
        hasImpulse = f_19812_ = hasImpulse || f_19812_;
        syncFallDistance();
    }

    private void syncFallDistance() {
        if (f_19789_ != lastFallDistance) fallDistance = f_19789_;
        f_19789_ = lastFallDistance = fallDistance;
    }

    /** On the server, tells every block the box overlaps that the entity is inside it. */
    protected void checkInsideBlocks() {
        // Returns on the client, unlike Minecraft, which calls checkInsideBlocks from move on both
        // sides.
        if (level.isClientSide || removed) return;
        AABB box = bb;
        for (int bx = (int) Math.floor(box.minX + 1e-7); bx <= (int) Math.floor(box.maxX - 1e-7); bx++)
            for (int by = (int) Math.floor(box.minY + 1e-7); by <= (int) Math.floor(box.maxY - 1e-7); by++)
                for (int bz = (int) Math.floor(box.minZ + 1e-7); bz <= (int) Math.floor(box.maxZ - 1e-7); bz++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    BlockState state = level.getBlockState(pos);
                    if (!state.isAir()) state.getBlock().entityInside(state, level, pos, this);
                }
    }

    /** Moves by the given amount, stopped by solid blocks one axis at a time (Y, then X, then Z). */
    public void move(MoverType type, Vec3 delta) {
        AABB box = bb;
        List<AABB> solids = new ArrayList<>();
        // Each block that passes Level.isSolid collides as a full unit cube, unlike Minecraft,
        // which uses every block's own collision shape.
        for (int bx = (int) Math.floor(Math.min(box.minX, box.minX + delta.x)); bx <= (int) Math.floor(Math.max(box.maxX, box.maxX + delta.x)); bx++)
            for (int by = (int) Math.floor(Math.min(box.minY, box.minY + delta.y)); by <= (int) Math.floor(Math.max(box.maxY, box.maxY + delta.y)); by++)
                for (int bz = (int) Math.floor(Math.min(box.minZ, box.minZ + delta.z)); bz <= (int) Math.floor(Math.max(box.maxZ, box.maxZ + delta.z)); bz++)
                    if (Level.isSolid(level.getBlockState(new BlockPos(bx, by, bz))))
                        solids.add(new AABB(bx, by, bz, bx + 1, by + 1, bz + 1));
        // Always resolves Y, then X, then Z, and never steps up a ledge, unlike Minecraft, which
        // moves along Z before X when the Z move is larger and lets an entity step up low blocks.
        double dy = collide(solids, box, 1, delta.y);
        box = new AABB(box.minX, box.minY + dy, box.minZ, box.maxX, box.maxY + dy, box.maxZ);
        double dx = collide(solids, box, 0, delta.x);
        box = new AABB(box.minX + dx, box.minY, box.minZ, box.maxX + dx, box.maxY, box.maxZ);
        double dz = collide(solids, box, 2, delta.z);
        setPos(x + dx, y + dy, z + dz);
        horizontalCollision = dx != delta.x || dz != delta.z;
        verticalCollision = dy != delta.y;
        onGround = verticalCollision && delta.y < 0;
        syncFallDistance();
        if (onGround) fallDistance = 0; else if (dy < 0) fallDistance -= (float) dy;
        f_19789_ = lastFallDistance = fallDistance;
        Vec3 motion = getDeltaMovement();
        setDeltaMovement(dx != delta.x ? 0 : motion.x, verticalCollision ? 0 : motion.y, dz != delta.z ? 0 : motion.z);
    }

    private static double collide(List<AABB> solids, AABB box, int axis, double d) {
        double[] min = {box.minX, box.minY, box.minZ}, max = {box.maxX, box.maxY, box.maxZ};
        for (AABB s : solids) {
            double[] smin = {s.minX, s.minY, s.minZ}, smax = {s.maxX, s.maxY, s.maxZ};
            boolean overlaps = true;
            for (int a = 0; a < 3; a++)
                if (a != axis && (max[a] <= smin[a] + 1e-7 || min[a] >= smax[a] - 1e-7)) overlaps = false;
            if (!overlaps) continue;
            if (d > 0 && max[axis] <= smin[axis] + 1e-7) d = Math.min(d, smin[axis] - max[axis]);
            else if (d < 0 && min[axis] >= smax[axis] - 1e-7) d = Math.max(d, smax[axis] - min[axis]);
        }
        return d;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        // Always plays in NEUTRAL, unlike Minecraft, which asks getSoundSource, a method
        // subclasses override, and plays nothing for a silent entity.
        level.playSound(null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch);
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        playSound(sound, volume, pitch);
    }

    // ---- state and removal

    public boolean isPickable() {
        return false;
    }

    public boolean m_6087_() {
        return isPickable();
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean m_5833_() {
        return isSpectator();
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean m_6084_() {
        return isAlive();
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean m_213877_() {
        return removed;
    }

    public void discard() {
        if (removed) return;
        removed = true;
        level.onEntityRemoved(this);
    }

    public void m_146870_() {
        discard();
    }
}
