package e.c.a;

import kotlin.jvm.functions.Function0;

/**
 * The name some classes use for Kotlin's Function0, with b() for invoke().
 */
public interface a_2<R> extends Function0<R> {
    R b();

    @Override
    default R invoke() {
        return b();
    }
}
