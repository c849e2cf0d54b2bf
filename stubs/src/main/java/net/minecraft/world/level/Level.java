// Stand-in for Minecraft 1.20.1's Level: blocks in a shared map, block entities, entities, game time, ray clip.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.*;
import standin.Log;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, new ResourceLocation("overworld"));
    public final boolean isClientSide;
    public final RandomSource random;
    private final Map<BlockPos, BlockState> blocks;
    private final Map<BlockPos, BlockEntity> blockEntities;
    private final Map<Integer, Entity> entitiesById = new LinkedHashMap<>();
    private final Map<UUID, Entity> entitiesByUuid = new LinkedHashMap<>();
    private final RecipeManager recipes;
    /**
     * Changes only through setGameTime here; Minecraft's server adds one each tick.
     */
    private long gameTime;

    /** A server level over the host's block maps. */
    protected Level(Map<BlockPos, BlockState> blocks, Map<BlockPos, BlockEntity> blockEntities, RecipeManager recipes) {
        this(false, blocks, blockEntities, recipes);
    }

    /** A client level that sees the server level's blocks and block entities (same maps), with its own entities. */
    protected Level(Level server) {
        this(true, server.blocks, server.blockEntities, server.recipes);
    }

    private Level(boolean isClientSide, Map<BlockPos, BlockState> blocks, Map<BlockPos, BlockEntity> blockEntities,
            RecipeManager recipes) {
        this.isClientSide = isClientSide;
        // Fixed seeds give the same numbers on every run, whereas Minecraft seeds each level's
        // source unpredictably.
        this.random = RandomSource.create(isClientSide ? 1L : 0L);
        this.blocks = blocks;
        this.blockEntities = blockEntities;
        this.recipes = recipes;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public boolean m_5776_() {
        return isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return OVERWORLD;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension();
    }

    public long getGameTime() {
        return gameTime;
    }

    public long m_46467_() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public RecipeManager getRecipeManager() {
        return recipes;
    }

    public RecipeManager m_7465_() {
        return recipes;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.BUILTIN;
    }

    public RegistryAccess m_9598_() {
        return registryAccess();
    }

    // ---- blocks

    public boolean isInWorldBounds(BlockPos pos) {
        // Only height is checked, against the overworld's fixed range; Minecraft also rejects
        // horizontal positions past the world limit.
        return pos.getY() >= -64 && pos.getY() <= 319;
    }

    public boolean m_46739_(BlockPos pos) {
        return isInWorldBounds(pos);
    }

    public boolean hasChunkAt(BlockPos pos) {
        // Always true here; Minecraft answers by whether the chunk is loaded.
        return true;
    }

    public boolean m_46805_(BlockPos pos) {
        return true;
    }

    public boolean mayInteract(Player player, BlockPos pos) {
        return true;
    }

    public boolean m_7966_(Player player, BlockPos pos) {
        return true;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        // A missing entry reads as air even outside the height range, where Minecraft returns void
        // air.
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Flags are accepted but every change is seen at once (no chunks, no neighbour shapes). */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (!isInWorldBounds(pos)) return false;
        BlockState old = getBlockState(pos);
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        if (old.getBlock() != state.getBlock()) blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock && !blockEntities.containsKey(pos)) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            if (blockEntity != null) {
                blockEntity.setLevel(this);
                blockEntities.put(pos, blockEntity);
            }
        }
        // True even when the state was already there, where Minecraft returns false; no onPlace or
        // onRemove hooks run here.
        return true;
    }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return setBlock(pos, state, flags);
    }

    public void removeBlockEntity(BlockPos pos) {
        // The block entity only leaves the map; Minecraft also marks it removed.
        blockEntities.remove(pos);
    }

    public void m_46747_(BlockPos pos) {
        removeBlockEntity(pos);
    }

    /** Drops the block's own item when asked (simple blocks only; contents of containers are lost). */
    public boolean destroyBlock(BlockPos pos, boolean drop) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        Log.add("destroyBlock " + state.getBlock() + " at " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
        setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        if (drop && !isClientSide && state.getBlock().asItem() != Items.AIR) {
            addFreshEntity(new ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                    new ItemStack(state.getBlock().asItem())));
        }
        return true;
    }

    public boolean m_46961_(BlockPos pos, boolean drop) {
        return destroyBlock(pos, drop);
    }

    /**
     * Empty here; Minecraft tells the six neighbours that their neighbour changed.
     */
    public void updateNeighborsAt(BlockPos pos, net.minecraft.world.level.block.Block block) {
    }

    public void m_46672_(BlockPos pos, net.minecraft.world.level.block.Block block) {
    }

    /**
     * Empty here, where the client level reads the same block map; Minecraft's server sends the
     * change to players watching the chunk.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState now, int flags) {
    }

    public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) {
    }

    /** Which blocks stop rays and entities: everything but air, plants, fluids and passable blocks. */
    public static boolean isSolid(BlockState state) {
        return !state.canBeReplaced() && state.canOcclude();
    }

    /** Walks the block grid from the start to the end and stops in the first solid block. */
    public BlockHitResult clip(ClipContext context) {
        // Each solid block counts as a full cube and the context's modes go unused; Minecraft
        // tests each block's collider or outline shape and, if asked, fluids.
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        int x = (int) Math.floor(from.x), y = (int) Math.floor(from.y), z = (int) Math.floor(from.z);
        if (isSolid(getBlockState(new BlockPos(x, y, z)))) {
            return new BlockHitResult(from, nearest(-dx, -dy, -dz), new BlockPos(x, y, z), true);
        }
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : sx / dx, tdy = sy == 0 ? Double.MAX_VALUE : sy / dy;
        double tdz = sz == 0 ? Double.MAX_VALUE : sz / dz;
        double tx = sx == 0 ? Double.MAX_VALUE : tdx * (sx > 0 ? x + 1 - from.x : from.x - x);
        double ty = sy == 0 ? Double.MAX_VALUE : tdy * (sy > 0 ? y + 1 - from.y : from.y - y);
        double tz = sz == 0 ? Double.MAX_VALUE : tdz * (sz > 0 ? z + 1 - from.z : from.z - z);
        while (true) {
            double t;
            Direction face;
            if (tx <= ty && tx <= tz) {
                t = tx; x += sx; tx += tdx; face = sx > 0 ? Direction.WEST : Direction.EAST;
            } else if (ty <= tz) {
                t = ty; y += sy; ty += tdy; face = sy > 0 ? Direction.DOWN : Direction.UP;
            } else {
                t = tz; z += sz; tz += tdz; face = sz > 0 ? Direction.NORTH : Direction.SOUTH;
            }
            if (t > 1) break;
            BlockPos pos = new BlockPos(x, y, z);
            if (isSolid(getBlockState(pos))) {
                return new BlockHitResult(new Vec3(from.x + dx * t, from.y + dy * t, from.z + dz * t), face, pos, false);
            }
        }
        return BlockHitResult.miss(to, nearest(dx, dy, dz), BlockPos.containing(to.x, to.y, to.z));
    }

    public BlockHitResult m_45547_(ClipContext context) {
        return clip(context);
    }

    private static Direction nearest(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax >= ay && ax >= az) return x > 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az) return y > 0 ? Direction.UP : Direction.DOWN;
        return z > 0 ? Direction.SOUTH : Direction.NORTH;
    }

    // ---- sounds and explosions (logged)

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos, sound, source, volume, pitch);
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
        if (!isClientSide) {
            Log.add("sound " + sound.getLocation() + " at " + (int) Math.floor(x) + " " + (int) Math.floor(y) + " "
                    + (int) Math.floor(z));
        }
    }

    public void explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        // Only logged: no block breaks and no entity is hurt, while Minecraft applies the
        // explosion and returns it.
        Log.add("explosion at " + (int) Math.floor(x) + " " + (int) Math.floor(y) + " " + (int) Math.floor(z)
                + " power " + radius);
    }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    // ---- entities

    public boolean addFreshEntity(Entity entity) {
        // An id or UUID already present is overwritten here; Minecraft's server refuses an entity
        // whose UUID is taken.
        if (entity.isRemoved() || MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entitiesById.put(entity.getId(), entity);
        entitiesByUuid.put(entity.getUUID(), entity);
        return true;
    }

    public boolean m_7967_(Entity entity) {
        return addFreshEntity(entity);
    }

    /** Called by Entity when it is removed. */
    public void onEntityRemoved(Entity entity) {
        if (entitiesById.remove(entity.getId(), entity)) {
            entitiesByUuid.remove(entity.getUUID());
            MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
        }
    }

    public Entity getEntity(int id) {
        return entitiesById.get(id);
    }

    public Entity m_6815_(int id) {
        return getEntity(id);
    }

    public Player getPlayerByUUID(UUID uuid) {
        return entitiesByUuid.get(uuid) instanceof Player player ? player : null;
    }

    protected Entity entityByUuid(UUID uuid) {
        return entitiesByUuid.get(uuid);
    }

    /** A copy, so entities may be added or removed while the caller iterates (the host ticks from it). */
    public List<Entity> getAllEntities() {
        return new ArrayList<>(entitiesById.values());
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entitiesById.values()) {
            if (entity != except && entity.getBoundingBox().intersects(box) && filter.test(entity)) found.add(entity);
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : getEntities(null, box, type::isInstance)) {
            if (filter.test(type.cast(entity))) found.add(type.cast(entity));
        }
        return found;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return getEntitiesOfClass(type, box, filter);
    }
}
