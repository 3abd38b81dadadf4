// Stand-in: the bootstrap that plugin.yml names.
package com.solsanex.vocaltext.fairy;

import com.solsanex.vocaltext.fairy.bukkit.listener.RegisterAsListener;
import com.solsanex.vocaltext.fairy.command.BaseCommand;
import com.solsanex.vocaltext.fairy.command.annotation.Command;
import com.solsanex.vocaltext.fairy.container.*;
import com.solsanex.vocaltext.fairy.plugin.Plugin;
import io.github.classgraph.*;
import java.lang.reflect.*;
import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class FairyBukkitPlugin extends JavaPlugin {
    public static FairyBukkitPlugin instance;
    private final Map<Class<?>, Object> components = new HashMap<>();

    @Override
    public void onEnable() {
        instance = this;
        String pluginPackage = getClass().getPackageName().split("\\.fairy")[0];
        try (ScanResult scan = new ClassGraph().enableAnnotationInfo().acceptPackages(pluginPackage).scan()) {
            for (Class<?> type : scan.getClassesWithAnnotation(InjectableComponent.class).loadClasses())
                if (component(type) instanceof BaseCommand command)
                    for (String label : type.getAnnotation(Command.class).value())
                        Bukkit.getCommandMap().put(label, command);
            for (Class<?> type : scan.getClassesWithAnnotation(RegisterAsListener.class).loadClasses())
                Bukkit.registerEvents((Listener) component(type));
            ((Plugin) component(scan.getClassesWithAnnotation(FairyLaunch.class).loadClasses().get(0))).onPluginEnable();
        }
    }

    private Object component(Class<?> type) {
        if (components.containsKey(type))
            return components.get(type);
        try {
            Constructor<?> constructor = type.getConstructors()[0];
            Object component = constructor.newInstance(Arrays.stream(constructor.getParameterTypes()).map(this::component).toArray());
            components.put(type, component);
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(Autowired.class)) {
                    field.setAccessible(true);
                    field.set(component, component(field.getType()));
                }
            }
            return component;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
