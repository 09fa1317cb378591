// Stand-in for the Minecraft server's Bukkit API: a recipe whose shape rows place a key in each grid cell,
// each key standing for its ingredient, or for an empty cell where it has none.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe implements Recipe {

    private final ItemStack result;
    private final Map<Character, Material> ingredients = new HashMap<>();

    public ShapedRecipe(ItemStack result) {
        this.result = result;
    }

    public ShapedRecipe shape(String... rows) {
        ingredients.clear();
        for (String row : rows) {
            for (char key : row.toCharArray()) {
                ingredients.put(key, null);
            }
        }
        return this;
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) {
        ingredients.put(key, ingredient);
        return this;
    }

    @Override
    public ItemStack getResult() {
        return result;
    }

    // Every key of the shape, with a stack of 1 of its ingredient, or null
    public Map<Character, ItemStack> getIngredientMap() {
        Map<Character, ItemStack> map = new HashMap<>();
        ingredients.forEach((key, ingredient) -> map.put(key, ingredient == null ? null : new ItemStack(ingredient, 1)));
        return map;
    }
}
