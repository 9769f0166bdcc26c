/*
 * Click handler that toggles the clicked view's activated state and shows the URL input only while
 * that state is off.
 */
package app.bookmarks.action;

import android.view.View;
import android.widget.EditText;

import com.quamevel.browser.global.view.KTViewInput;

import kotlin.jvm.internal.Intrinsics;

public final class FolderToggleClick implements View.OnClickListener {
    public final KTViewInput      urlInput;

    public FolderToggleClick(KTViewInput kTViewInput) {
        this.urlInput = kTViewInput;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        view.setActivated(view.isActivated() ^ true);
        EditText editText = this.urlInput;
        Intrinsics.checkNotNullExpressionValue(editText, "urlEt");
        // 8 is View.GONE and 0 is View.VISIBLE, so the hidden field also takes no space in the
        // layout.
        editText.setVisibility(view.isActivated() ? 8 : 0);
    }
}
