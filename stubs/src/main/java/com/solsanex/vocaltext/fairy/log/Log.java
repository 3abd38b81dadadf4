// Stand-in.
package com.solsanex.vocaltext.fairy.log;

public final class Log {
    public static void info(String message) { System.out.println(message); }
}
