/*
 * Sets up the mod when it is constructed. The item, recipe serializer, sound and entity registers
 * are attached to the mod event bus, then the client and server config specs are registered and
 * networking is set up. On the client only, a factory for the config screen is added. The
 * registers are attached inside the constructor so that their entries exist before the registry
 * events fire.
 */
package com.talveno.gravitygun.gravitygun;

import com.talveno.gravitygun.gravitygun.client.gui.GravityGunConfigScreen;
import com.talveno.gravitygun.gravitygun.handler.NetworkHandler;
import com.talveno.gravitygun.gravitygun.registry.Config;
import com.talveno.gravitygun.gravitygun.registry.ModEntities;
import com.talveno.gravitygun.gravitygun.registry.ModItems;
import com.talveno.gravitygun.gravitygun.registry.ModRecipes;
import com.talveno.gravitygun.gravitygun.registry.SoundEventsRegistry;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(GravityGunMod.MODID)
public class GravityGunMod {
    public static final String MODID = "gravitygun";

    public GravityGunMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.ITEMS.register(bus);
        ModRecipes.SERIALIZERS.register(bus);
        SoundEventsRegistry.SOUNDS.register(bus);
        ModEntities.ENTITIES.register(bus);
        // The mod has two specs. Config.SPEC is a client config, and Config.SERVER_SPEC is a
        // server config that GravityGunConfigScreen edits through packets.
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, Config.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, Config.SERVER_SPEC);
        NetworkHandler.register();
        // The screen class is client-only, so it is only touched on the client.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientOnly::registerConfigScreen);
    }

    @OnlyIn(Dist.CLIENT)
    private static final class ClientOnly {
        private static void registerConfigScreen() {
            // The factory ignores the game instance and gives the calling screen to
            // GravityGunConfigScreen as its parent, which the screen's close override goes back
            // to.
            ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                    () -> new ConfigScreenHandler.ConfigScreenFactory((mc, parent) -> new GravityGunConfigScreen(parent)));
        }
    }
}
