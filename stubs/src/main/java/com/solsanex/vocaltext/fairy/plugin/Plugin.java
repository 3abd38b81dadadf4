// Stand-in.
package com.solsanex.vocaltext.fairy.plugin;

public abstract class Plugin {
    public abstract void onPluginEnable();
}
