/*
 * A stand-in for Kotlin's Unit under the obfuscated name e.j that some classes use;
 * a is Unit.INSTANCE. It hands on to the real Kotlin standard library.
 */
package e;

public final class j {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
