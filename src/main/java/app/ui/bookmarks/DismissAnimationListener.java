/*
 * When the closing animation of a BookmarkFolderPopup ends, it performs the popup's platform
 * dismissal, so the window stays on screen until the animation has finished.
 */
package app.ui.bookmarks;

import android.view.animation.Animation;

import app.ui.anim.AnimationListenerAdapter;

public final class DismissAnimationListener extends AnimationListenerAdapter {
    public final BookmarkFolderPopup popup;

    public DismissAnimationListener(BookmarkFolderPopup bookmarkFolderPopup) {
        this.popup = bookmarkFolderPopup;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        BookmarkFolderPopup.dismissSuper(this.popup);
    }
}
