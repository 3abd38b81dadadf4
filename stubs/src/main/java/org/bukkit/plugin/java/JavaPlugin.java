// Stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private String name;

    /**
     * Abstract here; empty by default in Bukkit.
     */
    public abstract void onEnable();

    public void enable(String name) {
        this.name = name;
        onEnable();
    }

    public File getDataFolder() { return new File("plugins", name); }

    public boolean isEnabled() { return name != null; }
}
