/*
 * Animator listener that, when the animation ends, hides the bookmarks overlay's frame if there is
 * one and then takes the bookmarks fragment out of move mode through exitMoveMode.
 */
package app.bookmarks.action;

import android.animation.Animator;
import android.view.View;
import android.widget.FrameLayout;

import app.bookmarks.listener.BookmarksOverlay;
import app.ui.anim.AnimatorAdapter;

public final class HideLayoutOnAnimEnd extends AnimatorAdapter {
    public final  BookmarksOverlay           container;

    public final  ToolbarDismissRunnable     owner;

    public HideLayoutOnAnimEnd(BookmarksOverlay viewGroup, ToolbarDismissRunnable runnable) {
        this.container  = viewGroup;
        this.owner      = runnable;
    }

    @Override
    public  void onAnimationEnd(Animator animator) {
        // The frame may be null; then only the move-mode exit runs.
        FrameLayout frameLayout = this.container.overlay;
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
        BookmarksFragment.exitMoveMode(this.owner.fragment);
    }
}
