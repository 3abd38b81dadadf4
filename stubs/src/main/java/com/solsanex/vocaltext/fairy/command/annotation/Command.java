// Stand-in.
package com.solsanex.vocaltext.fairy.command.annotation;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Command { String[] value(); }
