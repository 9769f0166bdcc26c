/*
 * Returns the boolean stored under tab_flag in the fragment's arguments. An absent key gives
 * false, and absent arguments raise a NullPointerException.
 */
package app.web.fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TabFlagProvider extends Lambda implements Function0 {
    public final WebFragment fragment;

    public TabFlagProvider(WebFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        if (this.fragment.getArguments() != null) {
            return this.fragment.getArguments().getBoolean("tab_flag");
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
