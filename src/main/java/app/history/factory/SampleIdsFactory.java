/*
 * Singleton zero-argument function that builds a new mutable ArrayList holding the Integers 1, 2
 * and 3 on every invoke, so each caller gets its own list.
 */
package app.history.factory;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SampleIdsFactory extends Lambda implements Function0 {
    public static final SampleIdsFactory INSTANCE = new SampleIdsFactory();

    public SampleIdsFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return CollectionsKt.arrayListOf(new Object[]{Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3)});
    }
}
