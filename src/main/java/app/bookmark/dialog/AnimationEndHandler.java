/*
 * Forwards the end of an animation to MenuPopup.onAnimationFinished for the popup it was built
 * with; other callbacks keep the adapter's behavior.
 */
package app.bookmark.dialog;

import android.view.animation.Animation;

import app.ui.anim.AnimationListenerAdapter;

public final class AnimationEndHandler extends AnimationListenerAdapter {
    public final MenuPopup popup;

    public AnimationEndHandler(MenuPopup menuPopup) {
        this.popup = menuPopup;
    }

    public final void onAnimationEnd(Animation animation) {
        MenuPopup.onAnimationFinished(this.popup);
    }
}
