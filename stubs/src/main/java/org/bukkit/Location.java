// Stand-in.
package org.bukkit;

public record Location(String world, double x, double y, double z) {
    /**
     * Locations in different worlds still get a distance here, unlike Bukkit, which throws
     * IllegalArgumentException.
     */
    public double distance(Location other) { return Math.hypot(Math.hypot(x - other.x, y - other.y), z - other.z); }
}
