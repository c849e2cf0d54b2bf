// Stand-in for Minecraft 1.20.1's LargeFireball: explodes (logged) when it hits a block.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class LargeFireball extends AbstractHurtingProjectile {
    public LargeFireball(EntityType<? extends LargeFireball> type, Level level) {
        super(type, level);
    }

    @Override
    protected void onHitBlock() {
        // Power is fixed at 1 with no fire here, unlike Minecraft's explosionPower field.
        if (!level().isClientSide) level().explode(this, getX(), getY(), getZ(), 1.0F, Level.ExplosionInteraction.MOB);
        discard();
    }
}
