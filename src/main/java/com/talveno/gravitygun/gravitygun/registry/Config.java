/*
 * Defines the mod's client and server config specs in a static block and keeps plain-int copies of
 * two client push settings. The client spec holds display and push options. The server spec holds
 * gameplay rules plus whatever ServerRules.define adds. The load and reload events refresh the
 * copies.
 */
package com.talveno.gravitygun.gravitygun.registry;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.BooleanValue;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;
import net.minecraftforge.common.ForgeConfigSpec.DoubleValue;
import net.minecraftforge.common.ForgeConfigSpec.IntValue;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "gravitygun", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class Config {
    /**
     * SPEC holds the client options and SERVER_SPEC the server ones. GravityGunItem checks
     * SERVER_SPEC.isLoaded before reading server values.
     */
    public static final ForgeConfigSpec SPEC, SERVER_SPEC;
    public static final BooleanValue CROSSHAIR_ENABLED, SIMPLE_MODEL_FAST_GRAPHICS, EQUIP_ITEM_SOUND, RENDER_SUPPORT_ARM,
            FORCE_FANCY_GRAVITY_GUN;
    public static final IntValue PUSH_FACTOR, SUPERCHARGED_AMPLIFY_FACTOR_PUSH;
    public static final DoubleValue SUPERCHARGED_VIBRATION_INTENSITY;
    public static final BooleanValue ADJUST_HOLD_DISTANCE, PULL_ENABLED, CREEPER_DETONATION,
            MOVE_BLOCK_ENTITIES_WITH_SUPERCHARGED, USE_BLOCK_ALLOWLIST;
    public static final ConfigValue<List<? extends String>> BLOCK_FILTER;
    public static final DoubleValue PULL_RANGE, SUPERCHARGED_PULL_RANGE;
    // Copies of the client push settings, used on an integrated server (see ServerRules.pushScale).
    public static int pushFactor = 10, superchargedPushFactor = 130;

    static {
        ForgeConfigSpec.Builder client = new ForgeConfigSpec.Builder();
        CROSSHAIR_ENABLED = client.comment("Show the gravity gun crosshair.").define("crosshairEnabled", true);
        SIMPLE_MODEL_FAST_GRAPHICS = client.comment("Use the simple gun model with Fast graphics.")
                .define("simpleModelFastGraphics", true);
        // Forge corrects a value outside 1 to 100 when the file loads.
        PUSH_FACTOR = client.comment("Push force.").defineInRange("pushFactor", 10, 1, 100);
        // In percent: 130 means 1.3 times the base push.
        SUPERCHARGED_AMPLIFY_FACTOR_PUSH = client.comment("Supercharged push force, in percent.")
                .defineInRange("superchargedAmplifyFactorPush", 130, 1, 1000);
        EQUIP_ITEM_SOUND = client.comment("Play a sound when the gun is equipped.").define("equipItemSound", true);
        RENDER_SUPPORT_ARM = client.comment("Draw the supporting arm.").define("renderSupportArm", true);
        FORCE_FANCY_GRAVITY_GUN = client.comment("Always use the detailed gun model.").define("forceFancyGravityGun", false);
        SUPERCHARGED_VIBRATION_INTENSITY = client.comment("Shake of the supercharged gun.")
                .defineInRange("superchargedVibrationIntensity", 1.0, 0.0, 5.0);
        SPEC = client.build();

        ForgeConfigSpec.Builder server = new ForgeConfigSpec.Builder();
        ADJUST_HOLD_DISTANCE = server.comment("Sneak and scroll to move what is held.").define("adjustHoldDistance", true);
        PULL_ENABLED = server.comment("Allow the pull key.").define("pullEnabled", true);
        CREEPER_DETONATION = server.comment("Thrown creepers explode on impact.").define("creeperDetonation", true);
        MOVE_BLOCK_ENTITIES_WITH_SUPERCHARGED = server.comment("The supercharged gun lifts blocks with data.")
                .define("moveBlockEntitiesWithSupercharged", true);
        USE_BLOCK_ALLOWLIST = server.comment("blockFilter is an allowlist instead of a denylist.")
                .define("useBlockAllowlist", false);
        // Empty by default, and every entry must be a String. Entries are compared with block
        // registry ids in GravityGunItem.isLiftableBlock.
        BLOCK_FILTER = server.comment("Block ids, e.g. minecraft:stone.")
                .defineListAllowEmpty(List.of("blockFilter"), () -> List.of(), id -> id instanceof String);
        PULL_RANGE = server.comment("Pull range in blocks.").defineInRange("pullRange", 16.0, 1.0, 64.0);
        SUPERCHARGED_PULL_RANGE = server.comment("Supercharged pull range in blocks.")
                .defineInRange("superchargedPullRange", 32.0, 1.0, 128.0);
        // Must come before build, so ServerRules' entries end up inside SERVER_SPEC.
        ServerRules.define(server);
        SERVER_SPEC = server.build();
    }

    private Config() {
    }

    @SubscribeEvent
    public static void onLoad(ModConfigEvent.Loading event) {
        sync();
    }

    @SubscribeEvent
    public static void onReload(ModConfigEvent.Reloading event) {
        sync();
    }

    private static void sync() {
        // While the client spec is not loaded, the copies keep their defaults of 10 and 130.
        if (!SPEC.isLoaded()) return;
        pushFactor = PUSH_FACTOR.get();
        superchargedPushFactor = SUPERCHARGED_AMPLIFY_FACTOR_PUSH.get();
    }
}
