// Stand-in.
package com.solsanex.vocaltext.fairy.bukkit.util;

import com.solsanex.vocaltext.fairy.FairyBukkitPlugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class JavaPluginUtil {
    public static JavaPlugin getProvidingPlugin(Class<?> type) { return FairyBukkitPlugin.instance; }
}
