/*
 * Supplies a new, empty ArrayList on each invoke, so each caller gets its own list rather than a
 * shared one.
 */
package app.input.adapter;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyListFactory extends Lambda implements Function0 {

    public static final EmptyListFactory INSTANCE = new EmptyListFactory();

    public EmptyListFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ArrayList();
    }
}
