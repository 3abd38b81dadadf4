// Stand-in.
package com.solsanex.vocaltext.fairy.command;

public class CommandContext {
    private final String[] args;

    public CommandContext(String[] args) { this.args = args; }

    public String[] getArgs() { return args; }
}
