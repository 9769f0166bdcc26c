/*
 * Looks up the view with id kd in the fragment's footer layout on every call and returns it as a
 * plain View. A footerLayout that is still null makes it throw a NullPointerException through
 * throwNpe.
 */
package app.tab.animation;

import android.widget.FrameLayout;

import com.quamevel.browser.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TabContainerViewProvider extends Lambda implements Function0 {
    public final TabEditFragment fragment;

    @Override
    public Object invoke() {
        FrameLayout frameLayout = fragment.footerLayout;
        if (frameLayout != null) {
            return frameLayout.findViewById(R.id.kd);
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public TabContainerViewProvider(TabEditFragment tabEditFragment) {
        super(0);
        this.fragment = tabEditFragment;
    }
}
