/*
 * A stand-in for Kotlin's Function0 under the obfuscated name e.c.a.a_2 that some classes
 * use, with b() for invoke(). It hands on to the real Kotlin standard library.
 */
package e.c.a;

import kotlin.jvm.functions.Function0;

public interface a_2<R> extends Function0<R> {
    R b();

    @Override
    default R invoke() {
        return b();
    }
}
