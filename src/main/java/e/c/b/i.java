package e.c.b;

/**
 * The name some classes use for Kotlin's Lambda base class.
 */
public abstract class i<R> extends kotlin.jvm.internal.Lambda<R> {
    public i(int arity) {
        super(arity);
    }
}
