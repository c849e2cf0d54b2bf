// Stand-in for Forge's EntityStruckByLightningEvent: a bolt hits an entity; cancelling spares it.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.*;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class EntityStruckByLightningEvent extends EntityEvent {
    /**
     * The bolt is ignored here, unlike Forge's event, which returns it from getLightning.
     */
    public EntityStruckByLightningEvent(Entity entity, LightningBolt lightning) {
        super(entity);
    }
}
