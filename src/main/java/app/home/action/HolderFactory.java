/*
 * Supplies a new HomeAdapter on each invoke call through one shared zero-argument function, so
 * callers that build an adapter lazily can pass INSTANCE.
 */
package app.home.action;

import app.history.factory.HomeAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HolderFactory extends Lambda<HomeAdapter> implements Function0<HomeAdapter> {
    public static final HolderFactory INSTANCE = new HolderFactory();

    public HolderFactory() {
        // Arity 0: invoke takes no arguments.
        super(0);
    }

    @Override
    public final HomeAdapter invoke() {
        return new HomeAdapter();
    }
}
