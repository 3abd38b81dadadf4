/*
 * Drives the whole plugin through Bukkit.console and checks what it prints. check writes
 * config.yml, sends System.out to a buffer, prepends a join of op A in world w at the origin, runs
 * the lines, and asserts that each expected text is present, or absent when it starts with "!".
 * Files under plugins/VocalText are not cleared between tests: only config.yml is rewritten, and
 * edited.yml is used up when it is moved over it.
 */
package com.solsanex.vocaltext;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.*;
import java.nio.file.*;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.junit.Test;

public class VocalTextTest {

    private static final Path CONFIG = Path.of("plugins/VocalText/config.yml");
    private static final File EDITED = new File("plugins/VocalText/edited.yml");

    static {
        new File("plugins/VocalText/lang").mkdirs();
    }

    @Test
    public void startKeepsConfigValues() throws Exception {
        check("chatRadius: 9", "", "Plugin Enabled.");
        // Startup saves the config back with the other settings added and numbers stored as
        // doubles, so 9 reads as 9.0.
        assertTrue(Files.readString(CONFIG).matches("(?s)chatRadius: 9.0\n.*enableShoutCommand: true\n.*"));
        assertTrue(Files.exists(Path.of("plugins/bStats/config.yml")));
    }

    @Test
    public void shoutReachesEveryone() throws Exception {
        check("", "join B x 99 0 0; A /vocaltext shout hi", "B: [Shout] A: hi");
    }

    @Test
    public void whisperIsMuffledSpiedOrDirect() throws Exception {
        // 50 x 0.25 = 12.5
        check("", "join B w 0 12.5 0; join C w 20 0 0 op; C /vt spy; A /vt w hi; C /vt w yo; A /vt whisper B psst; "
                        + "A /vt w C psst",
                "B: [Whisper] A: **", "C: [Spy] hi", "C: There's no one", "B: [← A] psst", "A: C is too far");
    }

    @Test
    public void tabCompletesSubcommandsThenTargets() throws Exception {
        check("", "A tab /vt sh; A tab /vt w a; A tab /vt w A x", "[shout]", "[A]", "[]");
    }

    @Test
    public void spyNeedsPermission() throws Exception {
        check("", "join B w 0 0 0; A /vt spy B; A /vt spy B; B /vt spy", "A: Spying on B.", "A: Not spying", "B: No perm");
    }

    @Test
    public void langFallsBackToClientThenEnglishThenKey() throws Exception {
        Files.writeString(CONFIG.resolveSibling("lang/zh_TW.yml"), "vocaltext.no_permission: 不");
        check("", "join B w 0 0 0 - zh_tw; join C w 0 0 0; C /vt lang zh_TW; C /vt reload; C /vt lang x; "
                        + "C /vt lang reset; C /vt reload; B /vt reload",
                "C: 不", "C: No language x.", "!zh_tw (", "C: No perm", "B: 不");
    }

    @Test
    public void debugchatPreviewsTheMuffle() throws Exception {
        check("", "A /vt debugchat 0 hi you; A /vt debugchat 25 hi you; A /vt debugchat 51 hi; A /vt debugchat",
                "員: hi you", "員: h* **u", "A: Too far.", "A: /vt debugchat");
    }

    @Test
    public void localChatIsMuffledUntilReloadTurnsThatOff() throws Exception {
        // This replaces config.yml only when the first line is read, which is after startup. So "A
        // hi you" is still muffled for B at 25 blocks, and only the reload turns muffling off for
        // "yo".
        Files.writeString(EDITED.toPath(), "enableDistanceMuffleText: false\ndebugMode: true");
        check("", "join B w 25 0 0; join C w 51 0 0; join D x 0 0 0; A hi you; A /vt reload; A yo",
                "A: [Vocal] A: hi you", "B: [Vocal] A: h* **u", "!C: ", "!D: ", "B: [Vocal] A: yo", "A -> B at 25.0");
    }

    @Test
    public void deadChatReachesOnlyTheDead() throws Exception {
        // Dead chat is on at startup, so "boo" reaches dead B in another world but not living C.
        // After the reload turns dead chat off, "hi" is normal local chat.
        Files.writeString(EDITED.toPath(), "enableDeadChat: false");
        check("", "join B x 0 0 0; join C w 0 0 0; A dies; B dies; A boo; A /vt reload; A hi",
                "B: [✦ Ghost] A: boo", "!C: [✦", "C: [Vocal] A: hi");
    }

    /** Starts on this config (edited.yml replaces it then) with op A at w 0 0 0, types lines, checks ("!": absent). */
    private static void check(String config, String lines, String... expected) throws Exception {
        Files.writeString(CONFIG, config);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // UTF-8 so that non-ASCII expected texts match the captured output.
        System.setOut(new PrintStream(out, true, UTF_8));
        Bukkit.console(Arrays.stream(("join A w 0 0 0 op; " + lines).split("; "))
                .peek(line -> EDITED.renameTo(CONFIG.toFile())).iterator());
        System.setOut(console);
        for (String text : expected)
            assertEquals(text + " in:\n" + out, !text.startsWith("!"), out.toString(UTF_8).contains(text.replace("!", "")));
    }
}
