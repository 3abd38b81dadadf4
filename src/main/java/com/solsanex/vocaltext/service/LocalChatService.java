/*
 * Replaces normal chat with local chat: each message is cancelled, then resent in the configured
 * format to players in the sender's world within config.chatRadius, muffled more the farther away
 * they are. If dead chat is enabled and the sender is dead, the message goes unmuffled only to
 * dead players, in any world. A set of spying UUIDs is also kept and toggled.
 */
package com.solsanex.vocaltext.service;

import com.solsanex.vocaltext.config.PluginConfig;
import com.solsanex.vocaltext.fairy.bukkit.listener.RegisterAsListener;
import com.solsanex.vocaltext.fairy.container.Autowired;
import com.solsanex.vocaltext.fairy.container.InjectableComponent;
import com.solsanex.vocaltext.fairy.log.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

@InjectableComponent
@RegisterAsListener
public class LocalChatService implements Listener {

    @Autowired private PluginConfig config;
    private final Set<UUID> spies = new HashSet<>();

    public boolean isSpying(Player player) {
        return spies.contains(player.getUniqueId());
    }

    public boolean toggleSpy(Player player) {
        // Returns the new state: a successful remove means spying ended and gives false; otherwise
        // add runs and returns true.
        return !spies.remove(player.getUniqueId()) && spies.add(player.getUniqueId());
    }

    public String formatMsg(String format, Player player, String msg) {
        return ChatColor.translateAlternateColorCodes('&',
                format.replace("%player%", player.getName()).replace("%message%", msg));
    }

    /** Hides a distance / radius share of the characters but spaces, spread by the golden ratio. */
    public String applyDistanceMuffle(String msg, double distance, double radius) {
        StringBuilder muffled = new StringBuilder(msg);
        for (int i = 0; i < msg.length(); i++) {
            // Index i is hidden when the fractional part of (i+1) × 0.618034 is below distance /
            // radius. At 25 of 50 the bound is 0.5, and "hi you" gives .618, .236, (space), .472,
            // .090, .708, so it becomes "h* **u". A distance of 0 hides nothing, and at the radius
            // every non-space character is hidden.
            if (msg.charAt(i) != ' ' && (i + 1) * 0.618034 % 1 < distance / radius)
                muffled.setCharAt(i, '*');
        }
        return muffled.toString();
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        event.setCancelled(true);
        Player sender = event.getPlayer();
        boolean deadChat = config.enableDeadChat && sender.isDead();
        for (Player p : Bukkit.getOnlinePlayers()) {
            // Other worlds count as infinitely far, so they never pass the radius check.
            double distance = p.getWorld().equals(sender.getWorld())
                    ? p.getLocation().distance(sender.getLocation()) : Double.POSITIVE_INFINITY;
            if (deadChat ? !p.isDead() : distance > config.chatRadius)
                continue;
            String msg = deadChat || !config.enableDistanceMuffleText ? event.getMessage()
                    : applyDistanceMuffle(event.getMessage(), distance, config.chatRadius);
            p.sendMessage(formatMsg(deadChat ? config.deadChatFormat : config.localFormat, sender, msg));
            if (config.debugMode)
                Log.info(sender.getName() + " -> " + p.getName() + String.format(" at %.1f blocks", distance));
        }
    }
}
