// Stand-in for Minecraft 1.20.1's LightningBolt: lives a few ticks (the host posts EntityStruckByLightningEvent).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }

    @Override
    public void tick() {
        baseTick();
        // Only disappears here; Minecraft's bolt also sets fires and strikes nearby entities.
        if (tickCount > 2) discard();
    }
}
