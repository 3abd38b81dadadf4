// Stand-in.
package com.solsanex.vocaltext.fairy.bukkit.listener;

public @interface RegisterAsListener {}
