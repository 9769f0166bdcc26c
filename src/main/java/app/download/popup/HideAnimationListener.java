/*
 * Once the fade-out animation finishes, calls DownloadPopupWindow.forceDismiss on its host popup,
 * which removes the window after it has faded.
 */
package app.download.popup;

import android.view.animation.Animation;

import app.ui.anim.AnimationListenerAdapter;

/**
 * 下载窗口隐藏
 */
public final class HideAnimationListener extends AnimationListenerAdapter {

    @Override
    public void onAnimationEnd(Animation animation) {
        DownloadPopupWindow.forceDismiss(host);
    }

    public HideAnimationListener(final DownloadPopupWindow downloadPopupWindow) {
        this.host = downloadPopupWindow;
    }

    public final DownloadPopupWindow host;
}
