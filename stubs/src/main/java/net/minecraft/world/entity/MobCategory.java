// Stand-in for Minecraft 1.20.1's MobCategory: spawn category of an entity type.
package net.minecraft.world.entity;

/**
 * Lists fewer categories than Minecraft's.
 */
public enum MobCategory { MONSTER, CREATURE, AMBIENT, MISC }
