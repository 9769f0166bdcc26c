/*
 * Watches device orientation readings in degrees for the active tab. While landLock is off, a
 * reading from 0 to 15 posts forceHideCustomView on the tab handler after 300 ms. Any other
 * reading, including -1 for unknown, removes those pending posts. While landLock is on, a reading
 * within 81–99 or 261–279 (near either landscape side) clears it.
 */
package app.webview;

import android.content.Context;
import android.view.OrientationEventListener;

public final class OrientationWatcher extends OrientationEventListener {

    public final ActivityHolderFactory owner;

    public OrientationWatcher(ActivityHolderFactory browserActivity, Context context, int rate) {
        super(context, rate);
        this.owner = browserActivity;
    }

    @Override
    public void onOrientationChanged(int horizontal) {
        WebViewGroup tabView = this.owner.getTab();
        if (!tabView.getLandLock() && horizontal >= 0 && 15 >= horizontal) {
            tabView.getWebHandler().postDelayed(tabView.getForceHideCustomView(), 300);
        } else {
            WebViewGroup tabView2 = this.owner.getTab();
            tabView2.getWebHandler().removeCallbacks(tabView2.getForceHideCustomView());
        }
        if (this.owner.getTab().getLandLock() && ((81 <= horizontal && 99 >= horizontal) || (261 <= horizontal && 279 >= horizontal))) {
            this.owner.getTab().setLandLock(false);
        }
    }
}
