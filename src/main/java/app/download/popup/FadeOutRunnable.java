/*
 * Starts hiding a DownloadPopupWindow by running the platform fade_out animation on its root
 * layout. The attached HideAnimationListener dismisses the window only after the fade ends, so the
 * popup stays on screen while it fades.
 */
package app.download.popup;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public final class FadeOutRunnable implements Runnable {
    public final DownloadPopupWindow popup;

    public FadeOutRunnable(DownloadPopupWindow downloadPopupWindow) {
        this.popup = downloadPopupWindow;
    }

    @Override
    public final void run() {
        DownloadPopupWindow popupWindow = this.popup;
        LinearLayout layout = popupWindow.getRootLayout();
        Animation animation = AnimationUtils.loadAnimation(popupWindow.getActivity(), android.R.anim.fade_out);
        // A new HideAnimationListener is attached on each run, bound to this popup, so dismissal
        // always targets the window that faded.
        animation.setAnimationListener(new HideAnimationListener(popupWindow));
        layout.startAnimation(animation);
        // current, if still this popup, is cleared when the fade starts, not when the window is finally dismissed.
        if (DownloadPopupWindow.current == popupWindow) {
            DownloadPopupWindow.current = null;
        }
    }
}
