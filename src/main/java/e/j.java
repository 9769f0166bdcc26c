package e;

/**
 * The name some classes use for Kotlin's Unit; a is Unit.INSTANCE.
 */
public final class j {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
