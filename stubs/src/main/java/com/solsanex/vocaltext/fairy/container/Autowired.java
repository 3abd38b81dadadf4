// Stand-in.
package com.solsanex.vocaltext.fairy.container;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Autowired {}
