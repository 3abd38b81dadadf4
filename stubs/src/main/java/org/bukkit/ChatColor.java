// Stand-in.
package org.bukkit;

public final class ChatColor {
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        // Uppercase codes such as &A stay untouched here, unlike Bukkit, which translates them
        // too.
        return text.replaceAll(altColorChar + "([0-9a-fk-or])", "§$1");
    }
}
