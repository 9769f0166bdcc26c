package app.collections;

/**
 * The other name some classes use for Kotlin's Intrinsics; its members are those of e.c.b.h.
 */
public final class h extends e.c.b.h {
}
