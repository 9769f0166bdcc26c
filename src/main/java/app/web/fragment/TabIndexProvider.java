package app.web.fragment;

import e.c.a.Function0;
import app.collections.Intrinsics;
import app.collections.Lambda;

public final class TabIndexProvider extends Lambda implements Function0 {
    public final WebFragment fragment;

    public TabIndexProvider(WebFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        if (this.fragment.arguments != null) {
            return this.fragment.arguments.getInt("tab_index");
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
