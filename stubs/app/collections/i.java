/*
 * A stand-in for Kotlin's Lambda base class under the obfuscated name app.collections.i that
 * some classes use. It hands on to the real Kotlin standard library.
 */
package app.collections;

public abstract class i<R> extends kotlin.jvm.internal.Lambda<R> {
    public i(int arity) {
        super(arity);
    }
}
