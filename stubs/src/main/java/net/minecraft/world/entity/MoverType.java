// Stand-in for Minecraft 1.20.1's MoverType: why an entity moves.
package net.minecraft.world.entity;

public enum MoverType { SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER }
