// Stand-in.
package com.solsanex.vocaltext.fairy.bukkit.command.event;

import com.solsanex.vocaltext.fairy.command.CommandContext;
import org.bukkit.entity.Player;

public class BukkitCommandContext extends CommandContext {
    private final Player player;

    public BukkitCommandContext(Player player, String[] args) {
        super(args);
        this.player = player;
    }

    public Player getPlayer() { return player; }
}
