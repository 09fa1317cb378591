// An example of the Compressor plugin at work: it does a server's part, on the stand-in for the Bukkit API in stubs/,
// and no more. It loads the class that plugin.yml names as main and enables it, gives a player the plugin's
// permissions and the stacks named on the command line, in slots 0, 1, 2 and on, has him run the command named
// first, then prints his messages, his inventory and what was dropped at his feet.
//   mvn -q test-compile exec:java@plugin -Dexec.args="compress IRON_INGOT:20 DIRT:5"

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ServerExample {

    public static void main(String[] args) throws Exception {
        Map<String, Object> description = new Yaml().load(ServerExample.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.onEnable();

        Player player = new Player("compressor.compress.use", "compressor.compress.hotbar.use", "compressor.compress.all.use");
        for (int slot = 0; slot < args.length - 1; slot++) {
            String[] stack = args[slot + 1].split(":");
            player.getInventory().setItem(slot, new ItemStack(Material.valueOf(stack[0]), Integer.parseInt(stack[1])));
        }
        plugin.getCommand(args[0]).execute(player, args[0], new String[0]);

        player.getMessages().forEach(System.out::println);
        for (int slot = 0; slot < 36; slot++) {
            if (player.getInventory().getItem(slot) != null) {
                System.out.println("slot " + slot + ": " + player.getInventory().getItem(slot));
            }
        }
        for (ItemStack dropped : player.getWorld().getItemsAt(player.getLocation())) {
            System.out.println("dropped: " + dropped);
        }
        plugin.onDisable();
    }
}
