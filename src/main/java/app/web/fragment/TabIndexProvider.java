/*
 * Returns the int stored under tab_index in the fragment's arguments. An absent key gives 0, and
 * absent arguments raise a NullPointerException.
 */
package app.web.fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TabIndexProvider extends Lambda implements Function0 {
    public final WebFragment fragment;

    public TabIndexProvider(WebFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        if (this.fragment.getArguments() != null) {
            return this.fragment.getArguments().getInt("tab_index");
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
