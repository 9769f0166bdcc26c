/*
 * Singleton zero-argument function that returns a new MostVisitedAdapter on every invoke, so
 * callers never share one adapter instance.
 */
package app.history.factory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdapterFactory extends Lambda implements Function0 {
    public static final AdapterFactory INSTANCE = new AdapterFactory();

    public AdapterFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MostVisitedAdapter();
    }
}
