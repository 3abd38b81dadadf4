// Stand-in.
package com.solsanex.vocaltext.fairy;

public @interface FairyLaunch {}
