// Stand-in for the Minecraft server's Bukkit API: a world that keeps what is dropped in it, by where it lies.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public class World {

    private final Map<Location, List<ItemStack>> ground = new HashMap<>();

    public void dropItem(Location location, ItemStack item) {
        ground.computeIfAbsent(location, at -> new ArrayList<>()).add(item);
    }

    // Server side: what lies on the ground at a location
    public List<ItemStack> getItemsAt(Location location) {
        return ground.getOrDefault(location, List.of());
    }
}
