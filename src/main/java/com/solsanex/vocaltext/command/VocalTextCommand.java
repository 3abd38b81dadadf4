/*
 * Handles the /vocaltext (alias /vt) subcommands shout, whisper, spy, lang, reload and debugchat
 * for players. Chat subcommands check their enable flag in PluginConfig, fill the %player%,
 * %target% and %message% placeholders of a configured format, translate '&' color codes and send
 * the result, while LocalChatService supplies muffling, formatting and who is spying. Status
 * replies come from TranslationService in the sender's language, and reload refreshes the config
 * and translations every other subcommand reads.
 */
package com.solsanex.vocaltext.command;

import com.solsanex.vocaltext.config.PluginConfig;
import com.solsanex.vocaltext.fairy.bukkit.command.event.BukkitCommandContext;
import com.solsanex.vocaltext.fairy.command.BaseCommand;
import com.solsanex.vocaltext.fairy.command.CommandContext;
import com.solsanex.vocaltext.fairy.command.annotation.Arg;
import com.solsanex.vocaltext.fairy.command.annotation.Command;
import com.solsanex.vocaltext.fairy.command.annotation.Completion;
import com.solsanex.vocaltext.fairy.command.annotation.CompletionHolder;
import com.solsanex.vocaltext.fairy.command.annotation.Wildcard;
import com.solsanex.vocaltext.fairy.container.Autowired;
import com.solsanex.vocaltext.fairy.container.InjectableComponent;
import com.solsanex.vocaltext.locale.TranslationService;
import com.solsanex.vocaltext.service.LocalChatService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

@InjectableComponent
@Command({"vocaltext", "vt"})
public class VocalTextCommand extends BaseCommand {

    @Autowired private LocalChatService chatService;
    @Autowired private PluginConfig config;
    private final TranslationService translations;

    public VocalTextCommand(TranslationService translations) {
        this.translations = translations;
    }

    // Wraps the framework's completion so an IndexOutOfBoundsException from it becomes an empty
    // suggestion list instead of an error during tab completion.
    @Override
    public List<String> completeCommand(CommandContext ctx) {
        try {
            return super.completeCommand(ctx);
        } catch (IndexOutOfBoundsException ignored) {
            // Offer no suggestions when completion runs past the arguments
            return Collections.emptyList();
        }
    }

    // Broadcasts to the whole server with no distance limit; the text is rebuilt from all raw
    // arguments rather than the msg parameter, so multi-word messages are kept whole, and '&'
    // codes typed by the player are translated too.
    @Command("shout")
    public void onShout(BukkitCommandContext ctx, @Arg("msg") String msg) {
        Player player = ctx.getPlayer();
        if (!config.enableShoutCommand) {
            player.sendMessage(translations.get(player, "vocaltext.command_not_allowed"));
            return;
        }

        String fullMsg = String.join(" ", ctx.getArgs()).trim();
        String formatted = config.shoutFormat
                .replace("%player%", player.getName())
                .replace("%message%", fullMsg);
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', formatted));
    }

    // Suggests online player names only while the first argument is being typed, matching the
    // prefix case-insensitively; for example "st" offers "Steve", and once a second argument
    // exists nothing is offered.
    @CompletionHolder("whisperTarget")
    public List<String> completeWhisperTarget(CommandContext ctx) {
        String[] args = ctx.getArgs();
        if (args.length > 1) {
            return Collections.emptyList();
        }
        String prefix = (args.length == 1) ? args[0].toLowerCase() : "";
        return Bukkit.getOnlinePlayers().stream()
                .map(Player::getName)
                .filter(name -> name.toLowerCase().startsWith(prefix))
                .collect(Collectors.toList());
    }

    @Command({"whisper", "w"})
    public void onWhisper(BukkitCommandContext ctx,
                          @Arg("msg") @Wildcard @Completion("@whisperTarget") String msg) {
        Player player = ctx.getPlayer();
        if (!config.enableWhisperCommand) {
            player.sendMessage(translations.get(player, "vocaltext.command_not_allowed"));
            return;
        }

        // The first word is tried as an exact online player name: "Steve hi there" with Steve
        // online becomes a directed whisper of "hi there", while "Steve" alone or an unknown first
        // word sends the whole text as an area whisper.
        String[] parts = msg.split(" ", 2);
        Player target = Bukkit.getPlayerExact(parts[0]);

        if (target != null && parts.length >= 2) {
            handleDirectedWhisper(player, target, parts[1]);
        } else {
            handleAreaWhisper(player, msg);
        }
    }

    private void handleDirectedWhisper(Player player, Player target, String msg) {
        // Whisper range is the chat radius scaled down; with the defaults 50.0 × 0.25 gives 12.5
        // blocks.
        double whisperRadius = config.chatRadius * config.constrictionRatio;

        // The world check comes first because Bukkit's Location.distance throws when the two
        // locations are in different worlds.
        if (!player.getWorld().equals(target.getWorld())
                || player.getLocation().distance(target.getLocation()) > whisperRadius) {
            player.sendMessage(translations.get(player, "vocaltext.whisper.out_of_range",
                    "%target%", target.getName()));
            return;
        }

        // The target sees the receive format and the sender the direct format, both carrying the
        // same text.
        target.sendMessage(ChatColor.translateAlternateColorCodes('&',
                config.whisperReceiveFormat
                        .replace("%player%", player.getName())
                        .replace("%target%", target.getName())
                        .replace("%message%", msg)));

        player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                config.whisperDirectFormat
                        .replace("%player%", player.getName())
                        .replace("%target%", target.getName())
                        .replace("%message%", msg)));

        String actionMsg = ChatColor.translateAlternateColorCodes('&',
                config.whisperActionFormat
                        .replace("%player%", player.getName())
                        .replace("%target%", target.getName()));

        // Others in the sender's world within whisper range of the sender get the action line,
        // which omits the text; spies also get a copy naming the target at any distance, but spies
        // in another world are skipped by the world check.
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (p == player || p == target) continue;
            if (!p.getWorld().equals(player.getWorld())) continue;

            double dist = p.getLocation().distance(player.getLocation());
            if (dist <= whisperRadius) {
                p.sendMessage(actionMsg);
            }

            if (chatService.isSpying(p)) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        config.spyFormat
                                .replace("%player%", player.getName())
                                .replace("%message%", "[→ " + target.getName() + "] " + msg)));
            }
        }
    }

    // Each listener in range gets the text, muffled by their own distance when enabled, and is
    // counted; only out-of-range spies get the unmuffled spy copy, so an in-range spy receives
    // just the normal line.
    private void handleAreaWhisper(Player player, String msg) {
        double whisperRadius = config.chatRadius * config.constrictionRatio;
        int hearCount = 0;

        for (Player p : Bukkit.getOnlinePlayers()) {
            if (p == player || !p.getWorld().equals(player.getWorld())) continue;

            double distance = p.getLocation().distance(player.getLocation());

            if (distance <= whisperRadius) {
                String outMsg = config.enableDistanceMuffleText
                        ? chatService.applyDistanceMuffle(msg, distance, whisperRadius)
                        : msg;
                p.sendMessage(chatService.formatMsg(config.whisperFormat, player, outMsg));
                hearCount++;
            } else if (chatService.isSpying(p)) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        config.spyFormat
                                .replace("%player%", player.getName())
                                .replace("%message%", msg)));
            }
        }

        player.sendMessage(chatService.formatMsg(config.whisperFormat, player, msg));

        // Only in-range listeners are counted, so spies alone do not suppress the no-one-heard
        // notice; the sender sees their own unmuffled text either way.
        if (hearCount == 0 && config.enableNotifyWhenNoOneHeard) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.noOneHeard));
        }
    }

    // Toggles spying for the given player, or the sender when none is given, so an admin can
    // switch spying for someone else; the enable flag is checked before the permission.
    @Command("spy")
    public void onSpy(BukkitCommandContext ctx,
                      @Arg("player") Player target) {
        Player sender = ctx.getPlayer();
        Player spyTarget = (target != null) ? target : sender;

        if (!config.enableSpy) {
            sender.sendMessage(translations.get(sender, "vocaltext.command_not_allowed"));
            return;
        }

        if (!sender.hasPermission("vocaltext.admin")) {
            sender.sendMessage(translations.get(sender, "vocaltext.no_permission"));
            return;
        }

        // The toggle's returned new state picks the reply key, and the reply names the affected
        // player rather than the sender.
        boolean isNowSpying = chatService.toggleSpy(spyTarget);
        String key = isNowSpying ? "vocaltext.spy_enabled" : "vocaltext.spy_disabled";
        sender.sendMessage(translations.get(sender, key, "%player%", spyTarget.getName()));
    }

    // With no argument it lists the available locales; "reset" or "auto" clears the player's
    // override by storing null; any other value must be an available locale code.
    @Command("lang")
    public void onLang(BukkitCommandContext ctx) {
        Player player = ctx.getPlayer();
        String[] args = ctx.getArgs();
        Set<String> available = translations.availableLocales();

        if (args.length == 0) {
            String display = buildLangDisplay(player, available);
            player.sendMessage(translations.get(player, "vocaltext.lang.list",
                    "%available%", display));
            return;
        }

        // Input is lowercased before the lookup, so "EN" selects "en", and only codes held in
        // lowercase can match; the invalid reply still echoes the argument as typed.
        String input = args[0].toLowerCase();

        if (input.equals("reset") || input.equals("auto")) {
            translations.setPlayerLocale(player.getUniqueId(), null);
            player.sendMessage(translations.get(player, "vocaltext.lang.reset"));
            return;
        }

        if (!available.contains(input)) {
            String display = buildLangDisplay(player, available);
            player.sendMessage(translations.get(player, "vocaltext.lang.invalid",
                    "%lang%", args[0],
                    "%available%", display));
            return;
        }

        translations.setPlayerLocale(player.getUniqueId(), input);
        // Re-fetch in the newly chosen language so the confirmation is immediately correct
        player.sendMessage(translations.get(player, "vocaltext.lang.changed", "%lang%", input));
    }

    // Looks up a display name per code; a missing key comes back as the key itself, so codes "en"
    // and "fr" with only an English name defined give "en (English)&7, &efr".
    private String buildLangDisplay(Player player, Set<String> available) {
        return available.stream()
                .map(code -> {
                    String nameKey = "vocaltext.lang.name." + code;
                    String name = translations.get(player, nameKey);
                    // If no name key defined in the file, fall back to just the code
                    return name.equals(nameKey) ? code : code + " (" + name + ")";
                })
                .collect(Collectors.joining("&7, &e"));
    }

    // Requires vocaltext.admin; config is reloaded before translations, and the success reply is
    // fetched afterwards so it already uses the reloaded texts.
    @Command("reload")
    public void onReload(BukkitCommandContext ctx) {
        Player player = ctx.getPlayer();
        if (!player.hasPermission("vocaltext.admin")) {
            player.sendMessage(translations.get(player, "vocaltext.no_permission"));
            return;
        }
        config.loadAndSave();
        translations.loadAll();
        player.sendMessage(translations.get(player, "vocaltext.reload_success"));
    }

    // Previews how a message would look to a listener at the given distance, using the full chat
    // radius rather than the whisper radius; the header is sent even when the message part is
    // missing.
    @Command("debugchat")
    public void onDebugChat(BukkitCommandContext ctx,
                            @Arg("distance") double distance,
                            @Arg("msg") String msg) {
        Player player = ctx.getPlayer();
        String[] args = ctx.getArgs();
        double maxRadius = config.chatRadius;

        player.sendMessage(translations.get(player, "vocaltext.debug.simulate",
                "%distance%", String.format("%.1f", distance),
                "%radius%", String.format("%.1f", maxRadius)));

        if (args.length < 2) {
            player.sendMessage(translations.get(player, "vocaltext.debug.missing_args"));
            return;
        }

        // The first raw argument is the distance, so the message is every argument after it joined
        // with spaces; "30 hello there" gives "hello there".
        String fullMsg = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
        String muffled = chatService.applyDistanceMuffle(fullMsg, distance, maxRadius);

        String formatted = ChatColor.translateAlternateColorCodes('&',
                config.localFormat
                        .replace("%player%", "虛擬測試員")
                        .replace("%message%", muffled));

        // At or inside the radius the line counts as received, e.g. 30.0 against the default 50.0;
        // beyond it the player is told it is too far and still sees the muffled preview.
        if (distance <= maxRadius) {
            player.sendMessage(translations.get(player, "vocaltext.debug.received") + " §r" + formatted);
        } else {
            player.sendMessage(translations.get(player, "vocaltext.debug.too_far"));
            player.sendMessage(translations.get(player, "vocaltext.debug.preview") + " §r" + formatted);
        }
    }
}
