// Stand-in.
package com.solsanex.vocaltext.fairy.command.annotation;

public @interface Arg { String value(); }
