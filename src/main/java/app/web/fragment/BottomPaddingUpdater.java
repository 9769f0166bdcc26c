/*
 * Applies a bottom padding to the fragment's root view. Values of zero or less become 0, and in
 * button bar mode 1 a positive value has a dimension resource subtracted from it.
 */
package app.web.fragment;

import android.view.View;

import app.util.ResourceHelper;

import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BottomPaddingUpdater extends Lambda implements Function1 {
    public final WebFragment fragment;

    public BottomPaddingUpdater(WebFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final void invoke(int i) {
        View view = this.fragment.getView();
        // Work is skipped when the current padding already equals the requested value. A null view
        // passes this test but is caught by the next check.
        if (view == null || view.getPaddingBottom() != i) {
            View paddedView = this.fragment.getView();
            if (paddedView != null) {
                if (i <= 0) {
                    i = 0;
                } else if (KTSettings.INSTANCE.getButtonBarMode() == 1) {
                    // For example, a request of 120 with that dimension at 48 gives a padding of
                    // 72.
                    i = (int) (((float) i) - ResourceHelper.INSTANCE.getDimension(R.dimen.b));
                }
                paddedView.setPaddingRelative(0, 0, 0, i);
            }
        }
    }

    /**
     * The Function1 entry point unboxes the Number argument and returns Unit.
     */
    @Override
    public Object invoke(Object obj) {
        invoke(((Number) obj).intValue());
        return Unit.INSTANCE;
    }
}
