// Stand-in, with the console of the README.
package org.bukkit;

import com.solsanex.vocaltext.fairy.bukkit.command.event.BukkitCommandContext;
import com.solsanex.vocaltext.fairy.command.BaseCommand;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
    private static final Map<String, Player> players = new LinkedHashMap<>();
    private static final Map<String, BaseCommand> commandMap = new HashMap<>();
    private static final List<Listener> listeners = new ArrayList<>();

    public static Collection<Player> getOnlinePlayers() { return players.values(); }

    /**
     * This lookup is case-sensitive here; Bukkit matches player names ignoring case.
     */
    public static Player getPlayerExact(String name) { return players.get(name); }

    public static void broadcastMessage(String message) { players.values().forEach(p -> p.sendMessage(message)); }

    public static Map<String, BaseCommand> getCommandMap() { return commandMap; }

    public static void registerEvents(Listener listener) { listeners.add(listener); }

    public static void main(String[] args) throws Exception {
        console(new Scanner(System.in).useDelimiter("\\R"));
        System.exit(0);
    }

    public static void console(Iterator<String> lines) throws Exception {
        players.clear();
        listeners.clear();
        Map<String, String> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        ((JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance()).enable(description.get("name"));
        while (lines.hasNext()) {
            String line = lines.next();
            String[] w = line.split(" ", -1);
            Player player = players.get(w[0]);
            boolean tab = w[1].equals("tab");
            if (w[0].equals("join")) {
                Location at = new Location(w[2], Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5]));
                players.put(w[1], new Player(w[1], at, w.length > 6 && w[6].equals("op"), w.length > 7 ? w[7] : "en_us"));
            } else if (w[1].equals("dies") || w[1].equals("respawns")) {
                player.setDead(w[1].equals("dies"));
            } else if (tab || w[1].startsWith("/")) {
                BaseCommand command = commandMap.get(w[tab ? 2 : 1].substring(1).toLowerCase());
                String[] args = Arrays.copyOfRange(w, tab ? 3 : 2, w.length);
                if (tab)
                    System.out.println(w[0] + " tab: " + command.completeCommand(new BukkitCommandContext(player, args)));
                else
                    command.execute(player, args);
            } else {
                AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, line.substring(w[0].length() + 1));
                for (Listener listener : listeners)
                    for (Method method : listener.getClass().getMethods())
                        if (method.isAnnotationPresent(EventHandler.class))
                            method.invoke(listener, chat);
                if (!chat.isCancelled())
                    broadcastMessage("<" + w[0] + "> " + chat.getMessage());
            }
        }
    }
}
