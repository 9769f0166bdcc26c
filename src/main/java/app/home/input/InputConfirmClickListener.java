/*
 * Handles the input confirm button. With an empty field it posts HOME_INPUT_CANCEL through
 * EventPoster. Otherwise it saves the typed text as a recent keyword and loads it in the current
 * tab through TabManager. SearchSubmitListener does the same save-and-load for the keyboard's go
 * or enter key.
 */
package app.home.input;

import android.view.View;
import android.widget.EditText;

import app.settings.AppConfig;
import app.database.InputRecentDao;
import app.browser.util.EventPoster;
import app.tab.TabManager;
import com.quamevel.browser.R;
import com.quamevel.browser.global.view.KTViewInput;

import kotlin.jvm.internal.Intrinsics;

public final class InputConfirmClickListener implements View.OnClickListener {
    public final TabWebView tabWebView;

    public InputConfirmClickListener(TabWebView tabWebView) {
        this.tabWebView = tabWebView;
    }

    public final void onClick(View view) {
        EditText editText = (KTViewInput) this.tabWebView.findCachedViewById(R.id.bk);
        Intrinsics.checkExpressionValueIsNotNull(editText, "et_input");
        CharSequence text = editText.getText();
        Intrinsics.checkExpressionValueIsNotNull(text, "et_input.text");
        if ((text.length() == 0 ? 1 : 0) != 0) {
            EventPoster.post$default(EventPoster.instance, AppConfig.EventCode.HOME_INPUT_CANCEL, null, null, 6, null);
        } else {
            // Whitespace-only text is not empty, so it is saved and loaded like any other input.
            InputRecentDao inputRecentDao = InputRecentDao.instance;
            editText = (KTViewInput) this.tabWebView.findCachedViewById(R.id.bk);
            Intrinsics.checkExpressionValueIsNotNull(editText, "et_input");
            inputRecentDao.saveKeyword(editText.getText().toString());
            TabManager.loadUrl$default(TabManager.instance, ((KTViewInput) this.tabWebView.findCachedViewById(R.id.bk)).getText().toString(), false, 2, null);
        }
    }
}
