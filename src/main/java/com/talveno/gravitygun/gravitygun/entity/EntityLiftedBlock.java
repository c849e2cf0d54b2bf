/*
 * An entity that carries one or more blocks. It starts at an anchor block and is tied to a holder,
 * who switches off its gravity; while held, HeldObjectTracker moves it. launch or
 * releaseWithoutSpin frees it to fall with gravity, drag and spin. When it touches the ground or
 * hits a wall, BlockGroupPlacement puts the blocks back, or they drop as items. Saved data and
 * spawn data share one NBT list, with the anchor first.
 */
package com.talveno.gravitygun.gravitygun.entity;

import com.talveno.gravitygun.gravitygun.common.BlockGroupPlacement;
import com.talveno.gravitygun.gravitygun.handler.HeldObjectTracker;
import com.talveno.gravitygun.gravitygun.registry.ModEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;

/**
 * The anchor block sits at the entity's position; extra blocks are stored as offsets from it.
 */
public class EntityLiftedBlock extends Entity implements IEntityAdditionalSpawnData {
    /**
     * The rotation used for rendering, with the previous tick's values kept for interpolation.
     */
    public float rotYaw, rotPitch, prevRotYaw, prevRotPitch;
    private BlockState state = Blocks.AIR.defaultBlockState();
    /**
     * The anchor's block entity NBT, or null if it had none.
     */
    private CompoundTag blockData;
    /**
     * The superclass constructor can call makeBoundingBox before this initializer runs, which is
     * why that method checks for null.
     */
    private List<CarriedBlock> extras = List.of();
    /** The holder is null once free; the owner is the last holder, whose rights apply on landing. */
    private UUID holder, owner;
    /**
     * This is not written to NBT, so an entity loaded from a save has a distance of 0.
     */
    private double distance;
    private float spinYaw, spinPitch;

    public EntityLiftedBlock(EntityType<? extends EntityLiftedBlock> type, Level level) {
        super(type, level);
    }

    public EntityLiftedBlock(Level level, LivingEntity holder, BlockState state, BlockPos anchor, double distance) {
        this(ModEntities.LIFTED_BLOCK.get(), level);
        this.state = state;
        this.distance = distance;
        // The entity sits at the bottom centre of the anchor block.
        setPos(anchor.getX() + 0.5, anchor.getY(), anchor.getZ() + 0.5);
        setHolder(holder.getUUID());
    }

    public UUID getHolderUUID() {
        return holder;
    }

    public void setHolder(UUID holder) {
        this.holder = holder;
        // Clearing the holder keeps owner, so the last holder's rights still apply when the blocks
        // land.
        if (holder != null) owner = holder;
        setNoGravity(holder != null);
    }

    /** How far in front of the holder's eyes it was lifted. */
    public double getDistance() {
        return distance;
    }

    public void captureBlockEntity(BlockEntity blockEntity) {
        blockData = blockEntity.saveWithId();
    }

    public void setExtraBlocks(List<CarriedBlock> blocks) {
        extras = List.copyOf(blocks);
        // Setting the same position again rebuilds the bounding box to include the new blocks.
        setPos(position());
    }

    @Override
    protected AABB makeBoundingBox() {
        // The box covers every carried block, so a group rests on its lowest block.
        AABB anchor = super.makeBoundingBox(), box = anchor;
        // For example, one extra block at offset (0, 1, 0) makes the box two blocks tall.
        if (extras != null) for (CarriedBlock block : extras) box = box.minmax(anchor.move(block.offset()));
        return box;
    }

    public List<CarriedBlock> getCarriedBlocks() {
        List<CarriedBlock> blocks = new ArrayList<>();
        // The anchor is always first, at offset zero. readAdditionalSaveData depends on this
        // order.
        blocks.add(new CarriedBlock(BlockPos.ZERO, state, blockData));
        blocks.addAll(extras);
        return blocks;
    }

    public BlockState getBlockState() {
        return state;
    }

    public void launch(Vec3 motion) {
        setHolder(null);
        setDeltaMovement(motion);
        // The new motion is sent to clients on the next update.
        hurtMarked = true;
        // Up to 20 degrees a tick either way on each axis.
        spinYaw = (getRandom().nextFloat() - 0.5F) * 40.0F;
        spinPitch = (getRandom().nextFloat() - 0.5F) * 40.0F;
    }

    public void releaseWithoutSpin() {
        setHolder(null);
        spinYaw = 0.0F;
        spinPitch = 0.0F;
    }

    @Override
    public void tick() {
        prevRotYaw = rotYaw;
        prevRotPitch = rotPitch;
        // Moves itself like a falling block: gravity only when free, collision, air drag.
        baseTick();
        // Gravity adds 0.04 per tick. Drag is applied after the move, so a throw slows by 2% each
        // tick.
        if (!isNoGravity()) setDeltaMovement(getDeltaMovement().add(0.0, -0.04, 0.0));
        move(MoverType.SELF, getDeltaMovement());
        setDeltaMovement(getDeltaMovement().scale(0.98));
        // The spin reaches clients through the synced entity rotation.
        if (level().isClientSide) {
            rotYaw = getYRot();
            rotPitch = getXRot();
            return;
        }
        if (holder != null) {
            // A holder that died or left this level lets go; the tracker moves it meanwhile.
            if (!(((ServerLevel) level()).getEntity(holder) instanceof LivingEntity living) || !living.isAlive()) {
                HeldObjectTracker.release(holder);
                releaseWithoutSpin();
            }
            return;
        }
        // Spin builds only in the air, so the block keeps its last rotation on the ground.
        if (!onGround()) {
            rotYaw += spinYaw;
            rotPitch += spinPitch;
            setYRot(rotYaw);
            setXRot(rotPitch);
        }
        // A horizontal hit also lands it, at whatever block position it has reached.
        if (onGround() || horizontalCollision) land((ServerLevel) level());
    }

    private void land(ServerLevel level) {
        // The owner is passed only when that player is in this level. Otherwise placement gets
        // null.
        if (!BlockGroupPlacement.place(this, level, blockPosition(), owner == null ? null : level.getPlayerByUUID(owner))) {
            for (CarriedBlock block : getCarriedBlocks()) {
                // If placement fails, each carried block drops one item, and blocks with no item
                // form are skipped. Block entity data is not passed on.
                ItemStack stack = new ItemStack(block.state().getBlock());
                if (!stack.isEmpty()) level.addFreshEntity(new ItemEntity(level, getX(), getY(), getZ(), stack));
            }
        }
        // The entity is removed whether the blocks were placed or dropped.
        discard();
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    @Override
    protected void defineSynchedData() {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        ListTag list = tag.getList("Blocks", Tag.TAG_COMPOUND);
        // An empty or missing list keeps the defaults, which are air with no extra blocks.
        if (list.isEmpty()) return;
        List<CarriedBlock> blocks = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            blocks.add(CarriedBlock.load(level(), list.getCompound(i)));
        }
        state = blocks.get(0).state();
        blockData = blocks.get(0).data();
        // The subList view is safe to pass because setExtraBlocks copies it.
        setExtraBlocks(blocks.subList(1, blocks.size()));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        ListTag list = new ListTag();
        for (CarriedBlock block : getCarriedBlocks()) {
            list.add(block.save());
        }
        tag.put("Blocks", list);
    }

    @Override
    public Packet<ClientGamePacketListener> getAddEntityPacket() {
        // Forge's spawn packet, so clients get the carried blocks through the spawn data.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void writeSpawnData(FriendlyByteBuf buffer) {
        CompoundTag tag = new CompoundTag();
        // The spawn data reuses the save format, so clients receive every block along with its
        // block entity NBT.
        addAdditionalSaveData(tag);
        buffer.writeNbt(tag);
    }

    @Override
    public void readSpawnData(FriendlyByteBuf buffer) {
        readAdditionalSaveData(buffer.readNbt());
    }
}
