// Stand-in for the Minecraft server's Bukkit API: the server's logger and its crafting recipes, a few vanilla ones
// handed out as a real server does, as ShapedRecipes whose shape gives every grid cell its own key.
package org.bukkit;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;

public final class Bukkit {

    private static final List<Recipe> RECIPES = List.of(
            recipe(Material.IRON_BLOCK, Material.IRON_INGOT, "abcdefghi", "abc", "def", "ghi"),
            recipe(Material.IRON_INGOT, Material.IRON_NUGGET, "abcdefghi", "abc", "def", "ghi"),
            recipe(Material.GOLD_BLOCK, Material.GOLD_INGOT, "abcdefghi", "abc", "def", "ghi"),
            recipe(Material.CLAY, Material.CLAY_BALL, "abcd", "ab", "cd"),
            recipe(Material.FURNACE, Material.COBBLESTONE, "abcdfghi", "abc", "def", "ghi"));

    private Bukkit() {
    }

    // A recipe of one ingredient in the cells named by keys; the other cells are empty
    private static Recipe recipe(Material result, Material ingredient, String keys, String... shape) {
        ShapedRecipe recipe = new ShapedRecipe(new ItemStack(result, 1)).shape(shape);
        for (char key : keys.toCharArray()) {
            recipe.setIngredient(key, ingredient);
        }
        return recipe;
    }

    public static Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }

    public static Iterator<Recipe> recipeIterator() {
        return RECIPES.iterator();
    }
}
