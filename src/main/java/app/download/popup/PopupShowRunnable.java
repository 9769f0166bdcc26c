/*
 * Shows a DownloadPopupWindow over a parent view group. It measures the content, places it at
 * absolute coordinates near the parent's bottom and then fades its root layout in.
 */
package app.download.popup;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import app.core.Api;
import app.util.ResourceHelper;
import app.util.SystemUtilsKt;

import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;

public final class PopupShowRunnable implements Runnable {
    public final ViewGroup parent;
    public final DownloadPopupWindow popup;

    public PopupShowRunnable(ViewGroup viewGroup, DownloadPopupWindow downloadPopupWindow) {
        this.parent = viewGroup;
        this.popup = downloadPopupWindow;
    }

    // 在父布局底部水平居中显示，并避开底部按钮栏
    @Override
    public final void run() {
        // UNSPECIFIED specs let the content report its natural size, which the position below
        // needs before the window has been laid out.
        popup.getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // x centres the content across the screen, so a 1080-px screen and 600-px content give
        // 240. y starts at the parent's bottom minus the status bar height and subtracts the
        // content height and the kj dimension. It subtracts the b dimension as well whenever
        // button bar mode is not 0.
        popup.showAtLocation(parent, 0, (Api.INSTANCE.getContext().getResources().getDisplayMetrics().widthPixels - popup.getContentView().getMeasuredWidth()) / 2, (parent.getBottom() - SystemUtilsKt.getStatusBarHeight()) - popup.getContentView().getMeasuredHeight() - (int) ResourceHelper.INSTANCE.getDimension(R.dimen.kj) - (KTSettings.INSTANCE.getButtonBarMode() == 0 ? 0 : (int) ResourceHelper.INSTANCE.getDimension(R.dimen.b)));
        popup.getRootLayout().startAnimation(AnimationUtils.loadAnimation(popup.getActivity(), android.R.anim.fade_in));
    }
}
