/*
 * Turns the stack in the player's main hand into the result of the first shaped recipe whose grid
 * holds only that material, and gives back any remainder. onCommand walks the server's recipe list
 * and calls cCheck on each shaped recipe. As a side effect, cCheck records the grid size in
 * craftSize. calc then splits the stack into blockNm outputs and a leftover count, and fullInv
 * hands the items over. The three static counters are shared with the other compress commands, so
 * each command resets them before use and they only mean something during one run.
 */
package compressor.compressor.commands;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;

public class Compress implements CommandExecutor {

    /**
     * Grid size of the last recipe passed to cCheck; calc divides the stack by it, so a matching
     * cCheck call has to come first.
     */
    public static int craftSize = 0;
    public static int leftover = 0;
    /**
     * calc adds to this rather than assigning it, so callers zero it before each stack.
     */
    public static int blockNm = 0;

    // Adds the items to the inventory and drops whatever does not fit at the player's feet
    public static void fullInv(Player player, ItemStack result, Integer amount) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        // addItem returns what did not fit, keyed by argument position; with one stack passed, any
        // overflow is under key 0.
        leftOver.putAll(player.getInventory().addItem(new ItemStack(result.getType(), amount)));

        if(!leftOver.isEmpty()) {
            Location loc = player.getLocation();
            player.getWorld().dropItem(loc, new ItemStack(leftOver.get(0).getType(), leftOver.get(0).getAmount()));
        }
    }

    // True if the recipe is a full 3x3 or 2x2 grid of only the given material (2x2 ingots excluded)
    public static boolean cCheck(Material hand, Collection<ItemStack> materials) {
        ItemStack item = new ItemStack(hand, 1);
        // This is written on every call, so if a recipe scan ends with no match it holds the size
        // of the last recipe examined.
        craftSize = materials.size();

        // The set has at most one element only when every grid slot holds an equal stack, and
        // contains requires that stack to equal one of the held material.
        if(materials.size() == 9 && materials.contains(item) && new HashSet<ItemStack>(materials).size() <= 1) {
            return true;
        } else if(materials.size() == 4 && materials.contains(item) && !(item.getType().toString().endsWith("_INGOT")) && new HashSet<ItemStack>(materials).size() <= 1) {
            return true;
        }
        return false;
    }

    // Splits the stack into compressed blocks (blockNm) and the remainder (leftover)
    public static void calc(Player player, ItemStack hand, ItemStack result) {
        int num = hand.getAmount();

        // Repeated subtraction: 20 items with craftSize 9 gives blockNm 2 and leftover 2.
        while(num >= craftSize) {
            num = num - craftSize;
            blockNm++;
        }
        leftover = num;
    }
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(sender instanceof Player) {
            Player player = (Player) sender;
            // These are cleared because earlier commands leave values in the shared fields.
            blockNm = 0;
            leftover = 0;
            craftSize = 0;

            if(player.hasPermission("compressor.compress.use")) {
                ItemStack result = null;
                ItemStack hand = player.getInventory().getItemInMainHand();

                for(Iterator<Recipe> iter = Bukkit.recipeIterator(); iter.hasNext();) {
                    Recipe recipe = iter.next();
                    // The loop stops at the first match in the server's recipe order.
                    if(recipe instanceof ShapedRecipe && cCheck(hand.getType(), ((ShapedRecipe)recipe).getIngredientMap().values())) {
                        Bukkit.getLogger().info(recipe.getResult().toString());
                        result = recipe.getResult();
                        break;
                    }
                }

                if(result != null && hand.getAmount() >= craftSize) {
                    calc(player, hand, result);
                    // If no stack of the output exists yet, the outputs replace the hand stack.
                    // Otherwise the hand is emptied and both parts go through addItem so the
                    // outputs can merge with existing stacks.
                    if(player.getInventory().first(result.getType()) == -1) {
                        player.getInventory().setItemInMainHand(new ItemStack(result.getType(), blockNm));
                        fullInv(player, hand, leftover);
                    } else {
                        player.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
                        fullInv(player, result, blockNm);
                        fullInv(player, hand, leftover);
                    }
                } else {
                    if(result == null) {
                        player.sendMessage("You cannot compress this item.");
                    } else if(hand.getAmount() < craftSize) {
                        // At this point craftSize is the matched recipe's grid size, 4 or 9.
                        player.sendMessage(String.format("You must have at least %s", craftSize + " of this item to compress."));
                    }
                }
                // Only blockNm is cleared here; leftover and craftSize are reset when the next
                // command starts.
                blockNm = 0;
                return true;
            }
        }
        // Non-players and players without the permission get no reply.
        return true;
    }
}
