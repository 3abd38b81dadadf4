// Stand-in: prints what it receives, without colours.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.*;

public class Player {
    private final String name;
    private final Location location;
    private final boolean op;
    private final String locale;
    private boolean dead;

    public Player(String name, Location location, boolean op, String locale) {
        this.name = name;
        this.location = location;
        this.op = op;
        this.locale = locale;
    }

    public String getName() { return name; }

    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }

    public void sendMessage(String message) { System.out.println(name + ": " + message.replaceAll("§.", "")); }

    public String getWorld() { return location.world(); }

    public Location getLocation() { return location; }

    /**
     * Only ops hold any permission here; Bukkit also gives everyone permissions that default to
     * true.
     */
    public boolean hasPermission(String permission) { return op; }

    public String getLocale() { return locale; }

    public boolean isDead() { return dead; }

    public void setDead(boolean dead) { this.dead = dead; }
}
