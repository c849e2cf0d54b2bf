/*
 * The gravity gun item. use starts a grab on the server through GravityGunHelper. useOn swaps the
 * gun for its supercharged form when used on a matching energy pyramid. inventoryTick drives the
 * claw animation for each holder and hand. getRange and isLiftableBlock set the reach and which
 * blocks may be lifted, reading server config through server() so the client preview works before
 * that config loads. Claw states live in separate client and server maps keyed by holder UUID and
 * hand.
 */
package com.talveno.gravitygun.gravitygun.item;

import com.talveno.gravitygun.gravitygun.client.render.GravityGunItemRenderer;
import com.talveno.gravitygun.gravitygun.common.BlockGroupPickup;
import com.talveno.gravitygun.gravitygun.common.ClawState;
import com.talveno.gravitygun.gravitygun.common.EnergyPyramid;
import com.talveno.gravitygun.gravitygun.common.GravityGunHelper;
import com.talveno.gravitygun.gravitygun.entity.EntityLiftedBlock;
import com.talveno.gravitygun.gravitygun.handler.HeldObjectTracker;
import com.talveno.gravitygun.gravitygun.handler.LightningSuperchargeHandler;
import com.talveno.gravitygun.gravitygun.registry.Config;
import com.talveno.gravitygun.gravitygun.registry.ServerRules;
import com.talveno.gravitygun.gravitygun.registry.SoundEventsRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;
import net.minecraftforge.registries.ForgeRegistries;

public class GravityGunItem extends Item {
    // Kept apart per side: an integrated server shares these statics with the client.
    private static final Map<String, ClawState> CLIENT_CLAWS = new HashMap<>(), SERVER_CLAWS = new HashMap<>();

    public GravityGunItem(Item.Properties properties) {
        super(properties);
    }

    public double getRange(ItemStack stack) {
        // Example: with GRAB_DISTANCE_AMPLIFICATION at 250, the supercharged range is 4.0 × 250 /
        // 100 = 10 blocks. Every other gun reaches 4.
        return stack.getItem() instanceof SuperchargedGravityGunItem ? 4.0 * server(ServerRules.GRAB_DISTANCE_AMPLIFICATION) / 100.0 : 4.0;
    }

    public EntityLiftedBlock liftBlock(Player player, BlockPos pos) {
        // Only a server player can lift. The block goes to BlockGroupPickup as a one-element list.
        return player instanceof ServerPlayer serverPlayer ? BlockGroupPickup.pickup(serverPlayer, this, List.of(pos)) : null;
    }

    public boolean isLiftableBlock(Level level, BlockPos pos, BlockState state) {
        // Air, blocks holding fluid, and unbreakable blocks (negative destroy speed, as with
        // bedrock) are refused.
        if (state.isAir() || !state.getFluidState().isEmpty() || state.getDestroySpeed(level, pos) < 0) return false;
        // A block with a block entity needs the supercharged gun with its config flag on.
        if (level.getBlockEntity(pos) != null
                && !(this instanceof SuperchargedGravityGunItem && server(Config.MOVE_BLOCK_ENTITIES_WITH_SUPERCHARGED))) return false;
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.getBlock());
        // The list works both ways. With the allowlist on, only listed ids pass. With it off, a
        // listed id such as minecraft:stone is refused and every unlisted block passes.
        return server(Config.USE_BLOCK_ALLOWLIST) == (id != null && server(Config.BLOCK_FILTER).contains(id.toString()));
    }

    // The client preview asks before the server spec loads; it gets the defaults.
    private static <T> T server(ConfigValue<T> value) {
        return Config.SERVER_SPEC.isLoaded() ? value.get() : value.getDefault();
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Only the server starts the grab; the client just reports success.
        if (!level.isClientSide) GravityGunHelper.tryGrab(player, 0);
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos top = context.getClickedPos();
        // Computed on both sides, so client and server return the same result for the same click.
        ItemStack charged = LightningSuperchargeHandler.supercharge(context.getItemInHand());
        // A gun that is already supercharged leaves the pyramid standing.
        if (charged.isEmpty() || context.getPlayer() == null || !EnergyPyramid.matches(level, top)) return InteractionResult.PASS;
        if (!level.isClientSide) {
            // The pyramid is used up and the gun replaced only on the server. A null player in
            // playSound lets everyone nearby hear it, the user included.
            EnergyPyramid.consume(level, top);
            context.getPlayer().setItemInHand(context.getHand(), charged);
            level.playSound(null, top, SoundEventsRegistry.PHYSCANNON_CHARGE.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!(entity instanceof LivingEntity owner)) return;
        // Stacks are matched by identity, so a gun lying elsewhere in the inventory gets no claw
        // update.
        InteractionHand hand = owner.getMainHandItem() == stack ? InteractionHand.MAIN_HAND
                : owner.getOffhandItem() == stack ? InteractionHand.OFF_HAND : null;
        if (hand == null) return;
        // The client cannot read HELD, so it uses the mirror kept from PacketHeldState.
        boolean holding = level.isClientSide ? HeldObjectTracker.isHoldingClient(owner.getUUID())
                : HeldObjectTracker.isHolding(owner.getUUID());
        // The claws show a target only while idle and aiming at something grabbable. Game time is
        // cast to int.
        claws(owner, hand).update((int) level.getGameTime(), !holding && hasTarget(level, owner, stack), holding);
    }

    /**
     * Casts a ray much like tryGrabFromCrosshair's. Any live, pickable, non-spectator entity
     * counts. A block counts only if isLiftableBlock accepts it.
     */
    private boolean hasTarget(Level level, LivingEntity owner, ItemStack stack) {
        Vec3 eye = owner.getEyePosition();
        BlockHitResult hit = level.clip(new ClipContext(eye, eye.add(owner.getLookAngle().scale(getRange(stack))),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, owner));
        Vec3 end = hit.getLocation();
        return ProjectileUtil.getEntityHitResult(level, owner, eye, end, new AABB(eye, end).inflate(1.0),
                e -> e.isAlive() && e.isPickable() && !e.isSpectator()) != null
                || hit.getType() == HitResult.Type.BLOCK && isLiftableBlock(level, hit.getBlockPos(), level.getBlockState(hit.getBlockPos()));
    }

    /**
     * Replaces the state with a fresh one started now. claws, by contrast, keeps an existing
     * state.
     */
    public static void resetClaws(Player player, InteractionHand hand) {
        (player.level().isClientSide ? CLIENT_CLAWS : SERVER_CLAWS).put(player.getUUID() + "/" + hand,
                new ClawState((int) player.level().getGameTime()));
    }

    /**
     * Keys look like "<uuid>/MAIN_HAND". A state is created on first request and kept after that.
     */
    public static ClawState claws(LivingEntity owner, InteractionHand hand) {
        Level level = owner.level();
        return (level.isClientSide ? CLIENT_CLAWS : SERVER_CLAWS).computeIfAbsent(owner.getUUID() + "/" + hand,
                key -> new ClawState((int) level.getGameTime()));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Called on the client only, so the renderer class never loads on a server.
        consumer.accept(new IClientItemExtensions() {
            private GravityGunItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Built on the first render request and reused afterwards.
                return renderer == null ? renderer = new GravityGunItemRenderer() : renderer;
            }
        });
    }
}
