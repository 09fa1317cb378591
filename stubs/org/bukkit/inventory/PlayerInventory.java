// Stand-in for the Minecraft server's Bukkit API: a player's 36 slots, 0 to 8 the hotbar, slot 0 held in the main hand.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {

    private static final int MAX_STACK_SIZE = 64;

    private final ItemStack[] slots = new ItemStack[36];

    public ItemStack getItem(int index) {
        return slots[index];
    }

    // A stack of AIR, or of none, leaves the slot empty
    public void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getType() == Material.AIR || item.getAmount() == 0 ? null : item;
    }

    public ItemStack getItemInMainHand() {
        return slots[0] == null ? new ItemStack(Material.AIR, 0) : slots[0];
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(0, item);
    }

    // Fills stacks of the same material, then empty slots; returns what did not fit, by the argument's index
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            for (int slot = 0; slot < slots.length; slot++) {
                if (slots[slot] != null && slots[slot].getType() == items[i].getType()) {
                    int moved = Math.max(0, Math.min(amount, MAX_STACK_SIZE - slots[slot].getAmount()));
                    slots[slot] = new ItemStack(items[i].getType(), slots[slot].getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int slot = 0; slot < slots.length && amount > 0; slot++) {
                if (slots[slot] == null) {
                    slots[slot] = new ItemStack(items[i].getType(), Math.min(amount, MAX_STACK_SIZE));
                    amount -= slots[slot].getAmount();
                }
            }
            if (amount > 0) {
                leftOver.put(i, new ItemStack(items[i].getType(), amount));
            }
        }
        return leftOver;
    }

    public int first(Material material) {
        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot] != null && slots[slot].getType() == material) {
                return slot;
            }
        }
        return -1;
    }
}
