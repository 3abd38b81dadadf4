// Stand-in.
package com.solsanex.vocaltext.fairy.container;

public @interface InjectableComponent {}
