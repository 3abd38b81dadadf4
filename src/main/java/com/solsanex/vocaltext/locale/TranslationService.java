/*
 * Turns message keys into coloured text in each player's language, using one parsed YAML file per
 * locale from the lang folder. get reads en_us from the map, so loadAll must have run first. The
 * locale is the stored per-player choice, else the client's; an unknown locale falls back to
 * English, and a key missing there too falls back to the key itself.
 */
package com.solsanex.vocaltext.locale;

import com.solsanex.vocaltext.fairy.container.InjectableComponent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

@InjectableComponent
public class TranslationService {

    private static final File LANG_FOLDER = new File("plugins/VocalText/lang");

    private final Map<String, YamlConfiguration> locales = new HashMap<>();
    private final Map<UUID, String> playerLocales = new HashMap<>();

    public void loadAll() {
        File english = new File(LANG_FOLDER, "en_us.yml");
        try (InputStream bundled = getClass().getResourceAsStream("/lang/en_us.yml")) {
            LANG_FOLDER.mkdirs();
            // Copies only when absent, so edits to an existing en_us.yml are kept.
            if (!english.exists())
                Files.copy(bundled, english.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        locales.clear();
        // A file named zh_TW.yml is stored as zh_tw, which matches the lower-cased client locale
        // used in get.
        for (File file : LANG_FOLDER.listFiles((dir, name) -> name.endsWith(".yml")))
            locales.put(file.getName().replace(".yml", "").toLowerCase(), YamlConfiguration.loadConfiguration(file));
    }

    public Set<String> availableLocales() {
        return locales.keySet();
    }

    public void setPlayerLocale(UUID playerId, String locale) {
        playerLocales.compute(playerId, (id, chosen) -> locale); // null removes the choice
    }

    public String get(Player player, String key, String... placeholderPairs) {
        YamlConfiguration english = locales.get("en_us");
        String locale = playerLocales.getOrDefault(player.getUniqueId(), player.getLocale().toLowerCase());
        String text = locales.getOrDefault(locale, english).getString(key, english.getString(key, key));
        // Arguments are read in pairs, so a trailing odd one is ignored.
        for (int i = 0; i + 1 < placeholderPairs.length; i += 2)
            text = text.replace(placeholderPairs[i], placeholderPairs[i + 1]);
        // Runs after the replacements, so & codes inside placeholder values are coloured too.
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
