/*
 * Ends the loading display for a page by setting the reload button back to its refresh icon and
 * hiding the loading indicator with an animation.
 */
package app.web.fragment;

import android.widget.ImageView;

import com.quamevel.browser.R;
import com.quamevel.browser.web.view.KTViewWebLoading;

public final class WebLoadingRunnable implements Runnable {
    public final WebFragment fragment;

    public WebLoadingRunnable(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ImageView imageView = (ImageView) this.fragment.findCachedView(R.id.iv_web_reload);
        // Each cached lookup may return null and is checked on its own, so a missing button
        // doesn't stop the indicator from hiding. After this, a tap on the button reloads rather
        // than stops.
        if (imageView != null) {
            imageView.setImageDrawable(WebFragment.getRefreshIcon(this.fragment));
        }
        KTViewWebLoading kTViewWebLoading = (KTViewWebLoading) this.fragment.findCachedView(R.id.web_loading);
        if (kTViewWebLoading != null) {
            kTViewWebLoading.hideWithAnimation();
        }
    }
}
