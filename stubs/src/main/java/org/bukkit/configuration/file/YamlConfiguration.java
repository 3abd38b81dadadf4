// Stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.DumperOptions.FlowStyle;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.nodes.Tag;

public class YamlConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * Bad YAML throws here; Bukkit logs it and returns an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.values.putAll(new Yaml().<Map<String, Object>>load(Files.readString(file.toPath())));
        } catch (IOException | NullPointerException missingOrEmpty) {
        }
        return config;
    }

    public boolean isSet(String path) { return values.containsKey(path); }

    public Object get(String path) { return values.get(path); }

    public void set(String path, Object value) { values.put(path, value); }

    /**
     * Defaults join the values here and get saved; Bukkit saves them only with copyDefaults.
     */
    public void addDefault(String path, Object value) { values.putIfAbsent(path, value); }

    public YamlConfigurationOptions options() { return new YamlConfigurationOptions(); }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml().dumpAs(values, Tag.MAP, FlowStyle.BLOCK));
    }

    public boolean getBoolean(String path, boolean def) { return values.get(path) instanceof Boolean b ? b : def; }

    public String getString(String path) { return getString(path, null); }

    public String getString(String path, String def) { return Objects.toString(values.get(path), def); }
}
