/*
 * Bukkit plugin entry point that binds three command names to their executor objects when enabled,
 * and does nothing when disabled.
 */
package compressor.compressor;

import compressor.compressor.commands.Compress;
import compressor.compressor.commands.CompressAll;
import compressor.compressor.commands.CompressHotbar;

import org.bukkit.plugin.java.JavaPlugin;

public final class Compressor extends JavaPlugin {

    /**
     * Each name must be declared in the plugin's description, otherwise getCommand returns null.
     */
    @Override
    public void onEnable() {
        // Plugin startup logic
        this.getCommand("compress").setExecutor(new Compress());
        this.getCommand("compresshotbar").setExecutor(new CompressHotbar());
        this.getCommand("compressall").setExecutor(new CompressAll());
    }

    @Override
    public void onDisable() {
    }
}
