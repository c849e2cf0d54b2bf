/*
 * Defines the gun's server config values and answers whether an action such as grab, pull or push
 * may hit a given target, and how strong grabs and pushes are. define must run on the builder
 * first, because it fills the capability map and assigns every static value. allows and
 * allowsEntity skip the lookups while the server spec is unloaded. allowsEntity chains allows
 * checks: the Entity rule, then the Player or Bosses rule, then a size limit for grabs.
 */
package com.talveno.gravitygun.gravitygun.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.ForgeConfigSpec.BooleanValue;
import net.minecraftforge.common.ForgeConfigSpec.Builder;
import net.minecraftforge.common.ForgeConfigSpec.IntValue;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class ServerRules {
	/**
	 * Keyed by action plus target, such as "pullBlock". It holds fifteen entries after define,
	 * from three actions times five targets.
	 */
	private static final Map<String, IntValue> CAPABILITIES = new HashMap<>();
	public static IntValue MAX_WEIGHT, GRAB_AMPLIFICATION, GRAB_DISTANCE_AMPLIFICATION, PUSH_FACTOR,
			PUSH_AMPLIFICATION, MAX_GROUP_BLOCKS;
	public static BooleanValue CHARGED_RECIPE, CHARGED_GROUPS, ZOMBIE_USE;

	private ServerRules() {
	}

	/**
	 * Every entry sits under the originalCapabilities section, between push and pop. The static
	 * fields stay null until this runs.
	 */
	static void define(Builder builder) {
		builder.push("originalCapabilities");
		for (String action : new String[] { "grab", "pull", "push" })
			for (String target : new String[] { "Entity", "Player", "Bosses", "Block", "TileEntity" }) {
				// Bosses default to 2 and Player, TileEntity and pullBlock default to 1, so
				// grabBlock gets 0, pullBlock 1 and pushBosses 2.
				int defaultValue = target.equals("Bosses") ? 2 : (target.equals("Player") || target.equals("TileEntity")
						|| (action.equals("pull") && target.equals("Block"))) ? 1 : 0;
				CAPABILITIES.put(action + target, builder
						.comment("0: both guns; 1: Supercharged only; 2: disabled.")
						.defineInRange(action + target, defaultValue, 0, 2));
			}
		MAX_WEIGHT = builder.defineInRange("entityGrabMaxWeight", 150, 1, 10000);
		GRAB_AMPLIFICATION = builder.defineInRange("superchargedAmplifyFactorGrab", 200, 1, 1000);
		GRAB_DISTANCE_AMPLIFICATION = builder.defineInRange("superchargedAmplifyFactorGrabDistance", 300, 1, 1000);
		PUSH_FACTOR = builder.defineInRange("pushFactor", 10, 1, 100);
		PUSH_AMPLIFICATION = builder.defineInRange("superchargedAmplifyFactorPush", 130, 1, 1000);
		CHARGED_RECIPE = builder.define("enableSuperchargedRecipe", false);
		CHARGED_GROUPS = builder.define("chargedBlockGroups", true);
		ZOMBIE_USE = builder.define("zombiesCanUseGun", true);
		MAX_GROUP_BLOCKS = builder.defineInRange("maxGroupBlocks", 128, 1, 512);
		builder.pop();
	}

	public static boolean allows(String action, String target, boolean charge) {
		// charge counts as 1, so a setting of 0 passes both guns, 1 passes only when charged (1 >=
		// 1) and 2 never passes. action plus target must be a key built in define.
		return !Config.SERVER_SPEC.isLoaded() || (charge ? 1 : 0) >= CAPABILITIES.get(action + target).get();
	}

	public static boolean allowsEntity(String action, Entity entity, boolean charge) {
		if (!allows(action, "Entity", charge))
			return false;
		if (entity instanceof Player player) {
			// Players are refused when m_5833_ is true; otherwise they also need the Player rule.
			if (player.m_5833_() || !allows(action, "Player", charge))
				return false;
		}
		// The dragon and the wither also need the Bosses rule on top of the Entity rule.
		if ((entity instanceof EnderDragon || entity instanceof WitherBoss) && !allows(action, "Bosses", charge))
			return false;
		// Only grabs are weight-limited. The cube root of width squared times height must
		// stay below maxWeight, so 1 x 1 x 1 gives 1.0, under the default 1.5.
		return !action.equals("grab") || !Config.SERVER_SPEC.isLoaded() ? true
				: Math.cbrt(entity.m_20205_() * entity.m_20205_() * entity.m_20206_()) < maxWeight(charge);
	}

	public static double maxWeight(boolean charge) {
		// Settings are percentages, so the defaults 150 and 200 give 1.5 uncharged and 3.0
		// charged.
		return (MAX_WEIGHT.get() / 100.0) * (charge ? (GRAB_AMPLIFICATION.get() / 100.0) : 1);
	}

	public static double pushScale(boolean charge) {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		// Off a dedicated server, the Config fields are used instead of the spec. Dividing by the
		// defaults 10 and 130 makes default settings scale 1.0, so 20 and 260 charged give 4.0.
		if (server != null && !server.m_6982_())
			return (Config.pushFactor / 10.0) * (charge ? (Config.superchargedPushFactor / 130.0) : 1);
		// With no server, or when m_6982_ is true, the spec values are read with the same
		// divisors.
		return (PUSH_FACTOR.get() / 10.0) * (charge ? (PUSH_AMPLIFICATION.get() / 130.0) : 1);
	}
}
