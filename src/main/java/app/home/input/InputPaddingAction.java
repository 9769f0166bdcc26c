/*
 * Sets the bottom padding of the tab's content view to the given number and clears the other three
 * sides. It skips the call when the bottom padding already has that value, and does nothing when
 * there is no content view.
 */
package app.home.input;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class InputPaddingAction extends Lambda implements Function1 {
    public final TabWebView tabWebView;

    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        View view = this.tabWebView.contentView;
        if (view == null || view.getPaddingBottom() != intValue) {
            view = this.tabWebView.contentView;
            if (view != null) {
                view.setPaddingRelative(0, 0, 0, intValue);
            }
        }
        return Unit.INSTANCE;
    }

    public InputPaddingAction(TabWebView tabWebView) {
        super(1);
        this.tabWebView = tabWebView;
    }
}
