/*
 * Marks the supercharged gun; other code tests for this type to grant longer range and data-block
 * lifting.
 */
package com.talveno.gravitygun.gravitygun.item;

import net.minecraft.world.item.Item;

public class SuperchargedGravityGunItem extends GravityGunItem {
    public SuperchargedGravityGunItem(Item.Properties properties) {
        super(properties);
    }
}
