// Stand-in for Minecraft 1.20.1's Zombie: a mob that can hold items (no AI).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Zombie extends Mob {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    @Override
    public float getEyeHeight() {
        // Fixed here; Minecraft uses 0.93 for baby zombies.
        return 1.74F;
    }
}
