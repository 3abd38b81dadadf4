// Stand-in.
package com.solsanex.vocaltext.fairy.config.yaml;

import java.io.*;
import java.lang.reflect.Field;
import java.nio.file.Path;

public abstract class YamlConfiguration {
    private final File file;

    protected YamlConfiguration(Path path) { file = path.toFile(); }

    public void loadAndSave() {
        var yaml = org.bukkit.configuration.file.YamlConfiguration.loadConfiguration(file);
        try {
            for (Field field : getClass().getFields()) {
                Object value = yaml.get(field.getName());
                if (value != null)
                    field.set(this, value instanceof Number n && field.getType() == double.class ? n.doubleValue() : value);
                yaml.set(field.getName(), field.get(this));
            }
            yaml.save(file);
        } catch (IOException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot load " + file, e);
        }
    }
}
