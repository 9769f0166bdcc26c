package app.web.fragment;

import e.c.a.Function0;
import app.collections.Intrinsics;
import app.collections.Lambda;

public final class TabFlagProvider extends Lambda implements Function0 {
    public final WebFragment fragment;

    public TabFlagProvider(WebFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        if (this.fragment.arguments != null) {
            return this.fragment.arguments.getBoolean("tab_flag");
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
