// Stand-in for Minecraft 1.20.1's PrimedTnt: falls, and explodes (logged) when its 80-tick fuse runs out.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class PrimedTnt extends Entity {
    private int fuse = 80;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        if (--fuse <= 0 && !level().isClientSide) {
            discard();
            level().explode(this, getX(), getY(), getZ(), 4.0F, Level.ExplosionInteraction.TNT);
        }
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }
}
