/*
 * Hides the tab's input panel only when the input field is empty and the panel is currently shown.
 * With any text present it does nothing, so the panel stays open over typed input.
 */
package app.home.input;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.quamevel.browser.R;
import com.quamevel.browser.global.view.KTViewInput;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HideInputPanelAction extends Lambda implements Function0 {
    public final TabWebView tabWebView;

    public final Object invoke() {
        LinearLayout linearLayout;
        EditText editText = (KTViewInput) this.tabWebView.findCachedViewById(R.id.bk);
        Intrinsics.checkExpressionValueIsNotNull(editText, "et_input");
        CharSequence text = editText.getText();
        Intrinsics.checkExpressionValueIsNotNull(text, "et_input.text");
        // Only hide the panel when nothing has been typed
        if ((text.length() == 0 ? 1 : 0) != 0) {
            linearLayout = (LinearLayout) this.tabWebView.findCachedViewById(R.id.fz);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "ly_input_panel");
            // 0 is View.VISIBLE, so a panel that is already invisible or gone is not hidden again.
            if (linearLayout.getVisibility() == 0) {
                this.tabWebView.hideInputPanel();
            }
        }
        return Unit.INSTANCE;
    }

    public HideInputPanelAction(TabWebView tabWebView) {
        super(0);
        this.tabWebView = tabWebView;
    }
}
