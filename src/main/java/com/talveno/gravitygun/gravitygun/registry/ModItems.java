/*
 * Registers every gravity gun item and the gravity book under the gravitygun namespace, all
 * limited to stacks of one. There is the plain gun and six coloured guns, and the same seven in
 * supercharged form, all built by two helpers.
 */
package com.talveno.gravitygun.gravitygun.registry;

import com.talveno.gravitygun.gravitygun.item.GravityBookItem;
import com.talveno.gravitygun.gravitygun.item.GravityGunItem;
import com.talveno.gravitygun.gravitygun.item.SuperchargedGravityGunItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "gravitygun");

    public static final RegistryObject<Item> GRAVITY_GUN = gun("gravity_gun");
    public static final RegistryObject<Item> GRAVITY_GUN_SUPERCHARGED = supercharged("supercharged_gravity_gun");
    public static final RegistryObject<Item> GRAVITY_GUN_RED = gun("red_gravity_gun");
    public static final RegistryObject<Item> GRAVITY_GUN_BLUE = gun("blue_gravity_gun");
    public static final RegistryObject<Item> GRAVITY_GUN_GREEN = gun("green_gravity_gun");
    public static final RegistryObject<Item> GRAVITY_GUN_ORANGE = gun("orange_gravity_gun");
    public static final RegistryObject<Item> GRAVITY_GUN_YELLOW = gun("yellow_gravity_gun");
    public static final RegistryObject<Item> GRAVITY_GUN_PURPLE = gun("purple_gravity_gun");
    public static final RegistryObject<Item> RED_SUPERCHARGED_GRAVITY_GUN = supercharged("red_supercharged_gravity_gun");
    public static final RegistryObject<Item> BLUE_SUPERCHARGED_GRAVITY_GUN = supercharged("blue_supercharged_gravity_gun");
    public static final RegistryObject<Item> GREEN_SUPERCHARGED_GRAVITY_GUN = supercharged("green_supercharged_gravity_gun");
    public static final RegistryObject<Item> ORANGE_SUPERCHARGED_GRAVITY_GUN = supercharged("orange_supercharged_gravity_gun");
    public static final RegistryObject<Item> YELLOW_SUPERCHARGED_GRAVITY_GUN = supercharged("yellow_supercharged_gravity_gun");
    public static final RegistryObject<Item> PURPLE_SUPERCHARGED_GRAVITY_GUN = supercharged("purple_supercharged_gravity_gun");
    /**
     * The book is also limited to a stack of one.
     */
    public static final RegistryObject<Item> GRAVITY_BOOK = ITEMS.register("gravity_book",
            () -> new GravityBookItem(new Item.Properties().stacksTo(1)));

    private ModItems() {
    }

    /**
     * Each supplier builds its own Properties, so items never share one. Suppliers run when the
     * register fires, not when this class loads.
     */
    private static RegistryObject<Item> gun(String id) {
        return ITEMS.register(id, () -> new GravityGunItem(new Item.Properties().stacksTo(1)));
    }

    /**
     * Supercharged items differ from plain ones only in their type, which other code checks with
     * instanceof.
     */
    private static RegistryObject<Item> supercharged(String id) {
        return ITEMS.register(id, () -> new SuperchargedGravityGunItem(new Item.Properties().stacksTo(1)));
    }
}
