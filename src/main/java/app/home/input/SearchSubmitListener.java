/*
 * Handles the keyboard's submit. On the IME go action, or on an enter key press-down, non-empty
 * input is saved as a recent keyword and loaded in the current tab. It returns true only in that
 * case, so an empty field or any other action is reported as not handled.
 */
package app.home.input;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.database.InputRecentDao;
import app.tab.TabManager;
import com.quamevel.browser.R;
import com.quamevel.browser.global.view.KTViewInput;

import kotlin.jvm.internal.Intrinsics;

public final class SearchSubmitListener implements TextView.OnEditorActionListener {
    public final TabWebView tabWebView;

    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean handled = false;
        // IME "go" action or a pressed enter key
        if (i == EditorInfo.IME_ACTION_GO || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            EditText editText = (KTViewInput) this.tabWebView.findCachedViewById(R.id.bk);
            Intrinsics.checkExpressionValueIsNotNull(editText, "et_input");
            CharSequence text = editText.getText();
            Intrinsics.checkExpressionValueIsNotNull(text, "et_input.text");
            // Empty input returns false here, while the confirm button posts a cancel event for
            // the same case.
            if (text.length() > 0) {
                InputRecentDao inputRecentDao = InputRecentDao.instance;
                editText = (KTViewInput) this.tabWebView.findCachedViewById(R.id.bk);
                Intrinsics.checkExpressionValueIsNotNull(editText, "et_input");
                inputRecentDao.saveKeyword(editText.getText().toString());
                TabManager.loadUrl$default(TabManager.instance, ((KTViewInput) this.tabWebView.findCachedViewById(R.id.bk)).getText().toString(), false, 2, null);
                handled = true;
            }
        }
        return handled;
    }

    public SearchSubmitListener(TabWebView tabWebView) {
        this.tabWebView = tabWebView;
    }
}
