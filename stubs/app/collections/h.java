/*
 * A stand-in for Kotlin's Intrinsics under the other obfuscated name app.collections.h that
 * some classes use; its members are those of e.c.b.h.
 */
package app.collections;

public final class h extends e.c.b.h {
}
