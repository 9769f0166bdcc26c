/*
 * Returns null from every invoke call through one shared INSTANCE, for places that expect a
 * Function0 list source.
 */
package app.input.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NullListFactory extends Lambda implements Function0 {
    public static final NullListFactory INSTANCE = new NullListFactory();

    /**
     * Returns null for the list factory.
     */
    @Override
    public final Object invoke() {
        return null;
    }

    public NullListFactory() {
        super(0);
    }
}
