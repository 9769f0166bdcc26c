/*
 * A stand-in for Kotlin's Intrinsics under the obfuscated name e.c.b.h that some classes
 * use. It hands on to the real Kotlin standard library.
 */
package e.c.b;

import kotlin.jvm.internal.Intrinsics;

public class h {
    public static void a() {
        Intrinsics.throwNpe();
    }

    public static void a(String name) {
        Intrinsics.throwJavaNpe(name);
    }

    public static void a(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
