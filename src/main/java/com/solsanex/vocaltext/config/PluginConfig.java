/*
 * Holds the plugin's settings as public fields that the command code reads directly, loaded from
 * plugins/VocalText/config.yml through its YAML base class, with the field initializers as
 * defaults.
 */
package com.solsanex.vocaltext.config;

import com.solsanex.vocaltext.fairy.config.yaml.YamlConfiguration;
import com.solsanex.vocaltext.fairy.container.InjectableComponent;

import java.nio.file.Path;

@InjectableComponent
public class PluginConfig extends YamlConfiguration {
    public PluginConfig() {
        super(Path.of("plugins/VocalText/config.yml"));
    }

    // ====================
    // Distance Chat
    // ====================
    public boolean enableDistanceMuffleText = true;
    /**
     * Radius in blocks for local chat; the whisper radius is this times constrictionRatio, and
     * debugchat tests distances against it directly.
     */
    public double chatRadius = 50.0;
    public String localFormat = "&b[Vocal] &f%player%: &7%message%";

    // ====================
    // Shout
    // ====================
    public boolean enableShoutCommand = true;
    public String shoutFormat = "&c[Shout] &f%player%: &c%message%";

    // ====================
    // Whisper & Spy
    // ====================
    public boolean enableWhisperCommand = true;
    /**
     * With the default radius, 0.25 shrinks whispers to 12.5 blocks.
     */
    public double constrictionRatio = 0.25;
    public String whisperFormat = "&7[Whisper] &f%player%: &7%message%";
    public String whisperDirectFormat = "&7[→ %target%] &f%player%: &d%message%";
    public String whisperReceiveFormat = "&7[← %player%] &d%message%";
    /**
     * Only %player% and %target% are filled in here; the whispered text is never included.
     */
    public String whisperActionFormat = "&8* %player% whispers something to someone nearby...";
    public boolean enableSpy = true;
    /**
     * %message% receives the whispered text, prefixed with the target's name for directed
     * whispers.
     */
    public String spyFormat = "&8[Spy] %message%";
    public boolean enableNotifyWhenNoOneHeard = true;
    public String noOneHeard = "&cThere's no one heard you...";

    // ====================
    // Dead Chat
    // ====================
    public boolean enableDeadChat = true;
    public String deadChatFormat = "&8[✦ Ghost] &7%player%: &8%message%";

    // ====================
    // Debug
    // ====================
    public boolean debugMode = false;
}
