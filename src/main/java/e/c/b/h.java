package e.c.b;

import kotlin.jvm.internal.Intrinsics;

/**
 * The name some classes use for Kotlin's Intrinsics.
 */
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
