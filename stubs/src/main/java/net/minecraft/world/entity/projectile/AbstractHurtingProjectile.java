// Stand-in for Minecraft 1.20.1's AbstractHurtingProjectile: flies without gravity, accelerated by its power.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public abstract class AbstractHurtingProjectile extends Entity {
    // Mojang names and SRG twins; whichever pair was written last wins when the projectile reads them.
    public double xPower, yPower, zPower;
    public double f_36813_, f_36814_, f_36815_;
    private double lastX, lastY, lastZ;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }

    @Override
    public void tick() {
        baseTick();
        // Only in this stub: SRG fields that changed since the last tick replace the power.
        if (f_36813_ != lastX || f_36814_ != lastY || f_36815_ != lastZ) {
            xPower = f_36813_;
            yPower = f_36814_;
            zPower = f_36815_;
        }
        f_36813_ = lastX = xPower;
        f_36814_ = lastY = yPower;
        f_36815_ = lastZ = zPower;
        move(MoverType.SELF, getDeltaMovement());
        // Only blocks stop it here; Minecraft's projectile also hits entities on its path.
        if (horizontalCollision || verticalCollision) {
            onHitBlock();
            return;
        }
        setDeltaMovement(getDeltaMovement().add(xPower, yPower, zPower).scale(0.95));
        checkInsideBlocks();
    }

    /** What happens when the projectile runs into a block. */
    protected void onHitBlock() {
        discard();
    }

    @Override
    public boolean isPickable() {
        return true;
    }
}
