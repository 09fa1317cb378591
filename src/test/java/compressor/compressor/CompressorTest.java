/*
 * Enables the plugin before each test as a server does. Each test then gives a player one
 * permission and a stack in slot 0, runs a command through its PluginCommand, and checks the
 * messages, slots and ground drops. Expected amounts follow from nine ingots per block and four
 * clay balls per clay.
 */
package compressor.compressor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

class CompressorTest {

    /**
     * A fresh instance is made before every test, so nothing one test does to the plugin reaches
     * the next.
     */
    private JavaPlugin plugin;

    // Enables the class that plugin.yml names as main, as a server does
    @BeforeEach
    void enable() throws Exception {
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
    }

    private Player run(String command, Player player) {
        // Runs the command with no arguments; getCommand gives null for a name that plugin.yml
        // does not declare.
        plugin.getCommand(command).execute(player, command, new String[0]);
        return player;
    }

    /**
     * Slot 0 is the main hand, so the stack placed here is the one that compress acts on.
     */
    private static Player player(String permission, Material material, int amount) {
        Player player = new Player(permission);
        player.getInventory().setItem(0, new ItemStack(material, amount));
        return player;
    }

    @Test
    void compressTurnsTheStackInHandIntoBlocksAndGivesTheRestBack() {
        // 20 ingots make 2 blocks from 18 of them; the blocks replace the hand stack, and the 2
        // ingots left over go to slot 1, the first empty one.
        Player player = run("compress", player("compressor.compress.use", Material.IRON_INGOT, 20));

        assertEquals(new ItemStack(Material.IRON_BLOCK, 2), player.getInventory().getItemInMainHand());
        assertEquals(new ItemStack(Material.IRON_INGOT, 2), player.getInventory().getItem(1));
    }

    @Test
    void compressRefusesTooFewItemsAnItemWithoutRecipeAndAPlayerWithoutPermission() {
        Player few = run("compress", player("compressor.compress.use", Material.IRON_INGOT, 5));
        Player dirt = run("compress", player("compressor.compress.use", Material.DIRT, 5));
        // This player holds only the hotbar permission, so compress does nothing and sends no
        // message.
        Player refused = run("compress", player("compressor.compress.hotbar.use", Material.IRON_INGOT, 20));

        assertEquals(List.of("You must have at least 9 of this item to compress."), few.getMessages());
        assertEquals(new ItemStack(Material.IRON_INGOT, 5), few.getInventory().getItemInMainHand());
        assertEquals(List.of("You cannot compress this item."), dirt.getMessages());
        assertEquals(List.of(), refused.getMessages());
        assertEquals(new ItemStack(Material.IRON_INGOT, 20), refused.getInventory().getItemInMainHand());
        assertNull(refused.getInventory().getItem(1));
    }

    @Test
    void compressDropsWhatDoesNotFitAtThePlayersFeet() {
        Player player = player("compressor.compress.use", Material.IRON_INGOT, 20);
        // Filling slots 1 to 35 with full dirt stacks leaves no room for the 2 leftover ingots, so
        // they are dropped at the player's location.
        for (int slot = 1; slot < 36; slot++) {
            player.getInventory().setItem(slot, new ItemStack(Material.DIRT, 64));
        }
        run("compress", player);

        assertEquals(new ItemStack(Material.IRON_BLOCK, 2), player.getInventory().getItemInMainHand());
        assertEquals(List.of(new ItemStack(Material.IRON_INGOT, 2)), player.getWorld().getItemsAt(player.getLocation()));
    }

    @Test
    void compressHotbarCompressesSlotsZeroToEightOnly() {
        Player player = player("compressor.compress.hotbar.use", Material.IRON_INGOT, 20);
        player.getInventory().setItem(1, new ItemStack(Material.CLAY_BALL, 8));
        player.getInventory().setItem(2, new ItemStack(Material.DIRT, 5));
        player.getInventory().setItem(9, new ItemStack(Material.GOLD_INGOT, 18));
        // 20 iron ingots give 2 blocks and 2 spare ingots, 8 clay balls give 2 clay, dirt has no
        // recipe, and slot 9 is outside the hotbar. The count of 28 is the 20 plus 8 items
        // compressed, and the spare ingots take slot 3, the first empty one.
        run("compresshotbar", player);

        assertEquals(List.of("Successfully compressed 28 items."), player.getMessages());
        assertEquals(new ItemStack(Material.IRON_BLOCK, 2), player.getInventory().getItem(0));
        assertEquals(new ItemStack(Material.CLAY, 2), player.getInventory().getItem(1));
        assertEquals(new ItemStack(Material.DIRT, 5), player.getInventory().getItem(2));
        assertEquals(new ItemStack(Material.IRON_INGOT, 2), player.getInventory().getItem(3));
        assertEquals(new ItemStack(Material.GOLD_INGOT, 18), player.getInventory().getItem(9));
        assertEquals(List.of("You do not have any compressable items."),
                run("compresshotbar", player("compressor.compress.hotbar.use", Material.DIRT, 5)).getMessages());
    }

    @Test
    void compressAllCompressesEverySlot() {
        Player player = player("compressor.compress.all.use", Material.DIRT, 5);
        player.getInventory().setItem(35, new ItemStack(Material.GOLD_INGOT, 18));
        // Dirt in slot 0 has no recipe and stays, so the 2 gold blocks from the 18 ingots in slot
        // 35 land in slot 1, the first empty slot, and slot 35 is emptied.
        run("compressall", player);

        assertEquals(List.of("Successfully compressed 18 items."), player.getMessages());
        assertEquals(new ItemStack(Material.GOLD_BLOCK, 2), player.getInventory().getItem(1));
        assertNull(player.getInventory().getItem(35));
        assertEquals(List.of("You do not have any compressable items."),
                run("compressall", player("compressor.compress.all.use", Material.DIRT, 5)).getMessages());
    }
}
