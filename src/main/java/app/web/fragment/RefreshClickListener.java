/*
 * Handles taps on the web page's reload button, which also acts as a stop button: the drawable it
 * currently shows decides whether the load is stopped or the page is reloaded.
 */
package app.web.fragment;

import android.view.View;
import android.widget.ImageView;

import com.quamevel.browser.R;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshClickListener implements View.OnClickListener {
    public final WebFragment fragment;

    public RefreshClickListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ImageView imageView = (ImageView) this.fragment.findCachedView(R.id.iv_web_reload);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "iv_web_refresh");
        // The drawable is compared with the fragment's close icon by equality, and any other
        // drawable, the refresh icon included, leads to a reload.
        if (Intrinsics.areEqual(imageView.getDrawable(), WebFragment.getCloseIcon(this.fragment))) {
            WebFragment.accessWebView(this.fragment).stopPageLoading();
        } else {
            WebFragment.accessWebView(this.fragment).reloadPage();
        }
    }
}
