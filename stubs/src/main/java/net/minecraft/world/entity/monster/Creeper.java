// Stand-in for Minecraft 1.20.1's Creeper: a plain mob (the mod makes a thrown one explode itself).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Creeper extends Mob {
    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }
}
