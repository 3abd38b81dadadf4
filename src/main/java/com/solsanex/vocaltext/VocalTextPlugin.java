/*
 * Starts the plugin once its injected config and translation service are in place: it loads and
 * saves config.yml first, then loads every translation, then registers bStats metrics and logs
 * that the plugin is enabled.
 */
package com.solsanex.vocaltext;

import com.solsanex.vocaltext.bstats.bukkit.Metrics;
import com.solsanex.vocaltext.config.PluginConfig;
import com.solsanex.vocaltext.fairy.FairyLaunch;
import com.solsanex.vocaltext.fairy.bukkit.util.JavaPluginUtil;
import com.solsanex.vocaltext.fairy.container.Autowired;
import com.solsanex.vocaltext.fairy.log.Log;
import com.solsanex.vocaltext.fairy.plugin.Plugin;
import com.solsanex.vocaltext.locale.TranslationService;

import org.bukkit.plugin.java.JavaPlugin;

@FairyLaunch
public class VocalTextPlugin extends Plugin {

    private static final int BSTATS_PLUGIN_ID = 32280;

    @Autowired private PluginConfig pluginConfig;
    @Autowired private TranslationService translationService;

    @Override
    public void onPluginEnable() {
        // config.yml
        pluginConfig.loadAndSave();

        // translations
        translationService.loadAll();

        // Metrics needs the Bukkit JavaPlugin instance, so registration is skipped rather than
        // failing when no providing plugin is found.
        JavaPlugin bukkitPlugin = JavaPluginUtil.getProvidingPlugin(VocalTextPlugin.class);
        if (bukkitPlugin != null)
            new Metrics(bukkitPlugin, BSTATS_PLUGIN_ID);

        Log.info("Plugin Enabled.");
    }

}
