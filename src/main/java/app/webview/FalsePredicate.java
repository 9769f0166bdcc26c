/*
 * A shared one-argument Kotlin function that ignores its argument and returns Boolean false,
 * usable as a predicate that matches nothing.
 */
package app.webview;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FalsePredicate extends Lambda implements Function1 {

    public static final FalsePredicate instance = new FalsePredicate();

    @Override
    public Object invoke(Object obj) {
        return false;
    }

    public FalsePredicate() {
        super(1);
    }
}
