// Stand-in for Minecraft 1.20.1's Mob: a living entity driven by the game (no AI in the stand-in).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }
}
