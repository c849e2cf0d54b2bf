/*
 * Registers the lifted block entity type through a deferred register under the gravitygun
 * namespace.
 */
package com.talveno.gravitygun.gravitygun.registry;

import com.talveno.gravitygun.gravitygun.entity.EntityLiftedBlock;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "gravitygun");

    /**
     * MISC category with a 0.98-block cube hitbox, just under a full block. The id passed to build
     * matches the registry name.
     */
    public static final RegistryObject<EntityType<EntityLiftedBlock>> LIFTED_BLOCK = ENTITIES.register("lifted_block",
            () -> EntityType.Builder.<EntityLiftedBlock>of(EntityLiftedBlock::new, MobCategory.MISC)
                    .sized(0.98F, 0.98F).build("lifted_block"));

    private ModEntities() {
    }
}
