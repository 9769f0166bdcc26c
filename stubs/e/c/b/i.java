/*
 * A stand-in for Kotlin's Lambda base class under the obfuscated name e.c.b.i that some
 * classes use. It hands on to the real Kotlin standard library.
 */
package e.c.b;

public abstract class i<R> extends kotlin.jvm.internal.Lambda<R> {
    public i(int arity) {
        super(arity);
    }
}
