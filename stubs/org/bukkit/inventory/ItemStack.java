// Stand-in for the Minecraft server's Bukkit API: a stack of items of one material.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;

/**
 * Holds a fixed material and amount, unlike Bukkit's mutable stack; equals ignores the item
 * metadata that Bukkit also compares.
 */
public class ItemStack {

    private final Material type;
    private final int amount;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack && ((ItemStack) other).type == type && ((ItemStack) other).amount == amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount);
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + "}";
    }
}
