package e.c.a;

import kotlin.jvm.functions.Function1;

/**
 * The name some classes use for Kotlin's Function1, with a(p) for invoke(p).
 */
public interface b_2<P, R> extends Function1<P, R> {
    R a(P p);

    @Override
    default R invoke(P p) {
        return a(p);
    }
}
