// Stand-in for the Minecraft server's Bukkit API: a player with the permissions the server granted him, an inventory,
// and a place in a world; the messages he is sent are kept in order.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

    private final Set<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory();
    private final World world = new World();
    private final Location location = new Location();
    private final List<String> messages = new ArrayList<>();

    public Player(String... permissions) {
        this.permissions = Set.of(permissions);
    }

    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    // Server side: the messages the player was sent
    public List<String> getMessages() {
        return messages;
    }
}
