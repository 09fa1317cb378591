// Stand-in for the Minecraft server's Bukkit API: the materials of the stand-in server's recipes, and DIRT, which none uses.
package org.bukkit;

public enum Material {
    AIR, DIRT, COBBLESTONE, FURNACE, IRON_NUGGET, IRON_INGOT, IRON_BLOCK, GOLD_INGOT, GOLD_BLOCK, CLAY_BALL, CLAY
}
