// Stand-in.
package com.solsanex.vocaltext.fairy.command;

import com.solsanex.vocaltext.fairy.bukkit.command.event.BukkitCommandContext;
import com.solsanex.vocaltext.fairy.command.annotation.*;
import java.lang.reflect.*;
import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public abstract class BaseCommand {
    private final Map<String, Method> subcommands = new LinkedHashMap<>();

    {
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Command.class))
                for (String name : method.getAnnotation(Command.class).value())
                    subcommands.put(name, method);
        }
    }

    public void execute(Player sender, String[] args) throws ReflectiveOperationException {
        Method method = args.length == 0 ? null : subcommands.get(args[0].toLowerCase());
        if (method == null) {
            sender.sendMessage("Subcommands: " + subcommands.keySet());
            return;
        }
        String[] words = Arrays.copyOfRange(args, 1, args.length);
        Parameter[] params = method.getParameters();
        Object[] values = new Object[params.length];
        values[0] = new BukkitCommandContext(sender, words);
        try {
            for (int i = 1; i < params.length; i++) {
                String word = i <= words.length ? words[i - 1] : null;
                Class<?> type = params[i].getType();
                values[i] = type == double.class ? Double.valueOf(word == null ? "0" : word)
                        : type == Player.class ? Bukkit.getPlayerExact(word)
                        : word != null && params[i].isAnnotationPresent(Wildcard.class)
                        ? String.join(" ", Arrays.copyOfRange(words, i - 1, words.length)) : word;
            }
        } catch (NumberFormatException e) {
            sender.sendMessage("Not a number: " + e.getMessage());
            return;
        }
        method.invoke(this, values);
    }

    public List<String> completeCommand(CommandContext ctx) {
        String[] args = ctx.getArgs();
        if (args.length < 2)
            return subcommands.keySet().stream().filter(name -> name.startsWith(String.join("", args).toLowerCase())).toList();
        Method method = subcommands.get(args[0].toLowerCase());
        Completion completion = method == null ? null : method.getParameters()[args.length - 1].getAnnotation(Completion.class);
        for (Method holder : getClass().getMethods()) {
            CompletionHolder named = holder.getAnnotation(CompletionHolder.class);
            if (named != null && completion != null && completion.value().equals("@" + named.value())) {
                try {
                    return (List<String>) holder.invoke(this, new CommandContext(Arrays.copyOfRange(args, 1, args.length)));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return List.of();
    }
}
