/*
 * Click handler for an input hint. It appends the tapped view's text to the current text of the
 * tab's input field, then puts the cursor after the last character. The tapped view must be a
 * TextView, or the cast fails.
 */
package app.home.input;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevel.browser.R;
import com.quamevel.browser.global.view.KTViewInput;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppendSuggestionAction extends Lambda implements Function1 {
    public final TabWebView tabWebView;

    public final Object invoke(Object obj) {
        View view = (View) obj;
        Intrinsics.checkParameterIsNotNull(view, "v");
        // Append the tapped hint to the input and move the cursor to the end
        EditText editText = (KTViewInput) this.tabWebView.findCachedViewById(R.id.bk);
        StringBuilder stringBuilder = new StringBuilder();
        EditText currentInput = (KTViewInput) this.tabWebView.findCachedViewById(R.id.bk);
        Intrinsics.checkExpressionValueIsNotNull(currentInput, "et_input");
        stringBuilder.append(currentInput.getText().toString());
        stringBuilder.append(((TextView) view).getText());
        // setText replaces the whole text and leaves the cursor at the start, which is why the
        // selection is set again next. Example: "news" plus ".com" gives "news.com", with the
        // cursor moved to index 8.
        editText.setText(stringBuilder.toString());
        ((KTViewInput) this.tabWebView.findCachedViewById(R.id.bk)).setSelection(((KTViewInput) this.tabWebView.findCachedViewById(R.id.bk)).length());
        return Unit.INSTANCE;
    }

    public AppendSuggestionAction(TabWebView tabWebView) {
        super(1);
        this.tabWebView = tabWebView;
    }
}
