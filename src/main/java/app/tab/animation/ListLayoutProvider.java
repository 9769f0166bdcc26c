/*
 * Returns the LinearLayout with id g7 from the fragment's mask layout, looking it up again on each
 * call. If maskLayout is still null, it throws a NullPointerException through throwNpe rather than
 * returning null.
 */
package app.tab.animation;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quamevel.browser.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ListLayoutProvider extends Lambda implements Function0 {
    public final TabEditFragment fragment;

    @Override
    public Object invoke() {
        FrameLayout frameLayout = fragment.maskLayout;
        if (frameLayout != null) {
            return (LinearLayout) frameLayout.findViewById(R.id.g7);
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public ListLayoutProvider(TabEditFragment tabEditFragment) {
        super(0);
        this.fragment = tabEditFragment;
    }
}
