/*
 * Applies the single-item compression to each stack in player inventory slots 0 through 35,
 * reusing Compress.cCheck, Compress.calc and their shared static counters. For each occupied slot
 * it finds the first shaped recipe filled with that material. It then empties the slot and puts
 * the outputs and remainder back through addItem. Finally it reports the total number of items
 * consumed.
 */
package compressor.compressor.commands;

import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;

public class CompressAll implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(sender instanceof Player) {
            Player player = (Player) sender;
            // These are reset because another command may have left values in the shared fields.
            Compress.blockNm = 0;
            Compress.leftover = 0;
            Compress.craftSize = 0;

            if(player.hasPermission("compressor.compress.all.use")) {
                int counter = 0;
                for(int i = 0; i < 36; i++) {
                    if(player.getInventory().getItem(i) != null) {
                        ItemStack result = null;
                        ItemStack item = player.getInventory().getItem(i);
                        // Each cCheck call overwrites Compress.craftSize, so after the break it
                        // holds the matched recipe's grid size.
                        for(Iterator<Recipe> iter = Bukkit.recipeIterator(); iter.hasNext();) {
                            Recipe recipe = iter.next();
                            if(recipe instanceof ShapedRecipe && Compress.cCheck(item.getType(), ((ShapedRecipe)recipe).getIngredientMap().values())) {
                                Bukkit.getLogger().info(recipe.getResult().toString());
                                result = recipe.getResult();
                                break;
                            }
                        }

                        if(result != null && item.getAmount() >= Compress.craftSize) {
                            Compress.calc(player, item, result);
                            // The slot is cleared before items are added back. addItem may place
                            // the outputs or remainder in a slot this loop has not reached yet,
                            // and that slot is then examined in turn.
                            player.getInventory().setItem(i, new ItemStack(Material.AIR));
                            player.getInventory().addItem(new ItemStack(result.getType(), Compress.blockNm));
                            player.getInventory().addItem(new ItemStack(item.getType(), Compress.leftover));
                            // The whole original stack is counted, remainder included, so a stack
                            // of 20 iron ingots adds 20.
                            counter += item.getAmount();
                        }
                        // calc adds to blockNm, so it is zeroed before the next slot.
                        Compress.blockNm = 0;
                    }
                }
                if(counter != 0) {
                    player.sendMessage(String.format("Successfully compressed %s", counter + " items."));
                } else {
                    player.sendMessage("You do not have any compressable items.");
                }
            }
        }
        return true;
    }
}
