/*
 * Keeps the input hints in step with the text. On each change it asks TabWebView to refresh its
 * input actions and hints. It then fills the four hint views with either url suffixes or url
 * prefixes from AppConfig. The other two TextWatcher callbacks do nothing.
 */
package app.home.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.settings.AppConfig;
import com.quamevel.browser.R;

import kotlin.jvm.internal.Intrinsics;

public final class InputTextWatcher implements TextWatcher {
    public final TabWebView tabWebView;

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        TabWebView.updateInputActions(this.tabWebView);
        TabWebView.updateInputHints(this.tabWebView);
        // A null sequence throws here, after the two refresh calls above have already run.
        if (charSequence == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Suffix hints while typing an address, prefix hints while the input is empty or only a scheme
        if (charSequence.length() > 0 && !Intrinsics.areEqual(charSequence.toString(), "http://") && !Intrinsics.areEqual(charSequence.toString(), "https://")) {
            TextView textView = (TextView) this.tabWebView.findCachedViewById(R.id.jf);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_input_h1");
            // Both arrays are read at indexes 0 to 3 without a length check, so each must hold at
            // least four entries, one per hint view.
            textView.setText(AppConfig.getUrlSuffixes()[0]);
            textView = (TextView) this.tabWebView.findCachedViewById(R.id.jg);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_input_h2");
            textView.setText(AppConfig.getUrlSuffixes()[1]);
            textView = (TextView) this.tabWebView.findCachedViewById(R.id.jh);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_input_h3");
            textView.setText(AppConfig.getUrlSuffixes()[2]);
            textView = (TextView) this.tabWebView.findCachedViewById(R.id.ji);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_input_h4");
            textView.setText(AppConfig.getUrlSuffixes()[3]);
            // Returns early so the prefix branch below does not overwrite the suffixes.
            return;
        }
        TextView textView = (TextView) this.tabWebView.findCachedViewById(R.id.jf);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_input_h1");
        textView.setText(AppConfig.getUrlPrefixes()[0]);
        textView = (TextView) this.tabWebView.findCachedViewById(R.id.jg);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_input_h2");
        textView.setText(AppConfig.getUrlPrefixes()[1]);
        textView = (TextView) this.tabWebView.findCachedViewById(R.id.jh);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_input_h3");
        textView.setText(AppConfig.getUrlPrefixes()[2]);
        textView = (TextView) this.tabWebView.findCachedViewById(R.id.ji);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_input_h4");
        textView.setText(AppConfig.getUrlPrefixes()[3]);
    }

    public InputTextWatcher(TabWebView tabWebView) {
        this.tabWebView = tabWebView;
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void afterTextChanged(Editable editable) {
    }
}
