// Stand-in for Minecraft 1.20.1's LivingEntity: an entity with two hands and an arm swing.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;
    public boolean swinging;
    public InteractionHand swingingArm;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack; else offHand = stack;
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack m_21205_() {
        return getMainHandItem();
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public ItemStack m_21206_() {
        return getOffhandItem();
    }

    public HumanoidArm getMainArm() {
        // Always RIGHT here; in Minecraft, mobs can be left-handed and players choose their main
        // arm.
        return HumanoidArm.RIGHT;
    }

    public HumanoidArm m_5737_() {
        return getMainArm();
    }

    public void swing(InteractionHand hand) {
        swing(hand, false);
    }

    /** The flag asks Minecraft to tell other clients; the stand-in's host copies hands itself. */
    public void swing(InteractionHand hand, boolean updateSelf) {
        // updateSelf is ignored and swinging is never cleared, unlike Minecraft, which times the
        // swing out.
        swinging = true;
        swingingArm = hand;
    }

    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        swing(hand, updateSelf);
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }
}
