/*
 * A stand-in for Kotlin's Function1 under the obfuscated name e.c.a.b_2 that some classes
 * use, with a(p) for invoke(p). It hands on to the real Kotlin standard library.
 */
package e.c.a;

import kotlin.jvm.functions.Function1;

public interface b_2<P, R> extends Function1<P, R> {
    R a(P p);

    @Override
    default R invoke(P p) {
        return a(p);
    }
}
