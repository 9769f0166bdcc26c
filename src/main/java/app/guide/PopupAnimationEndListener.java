/*
 * Animation callback that closes the tutorial popup at once through
 * TutorialPopup.dismissImmediately when the animation ends; only the end callback is overridden.
 */
package app.guide;

import android.view.animation.Animation;

import app.ui.anim.AnimationListenerAdapter;

/**
 * Dismisses the popup window once its animation ends.
 */
public final class PopupAnimationEndListener extends AnimationListenerAdapter {

    public final TutorialPopup popup;

    public PopupAnimationEndListener(TutorialPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        TutorialPopup.dismissImmediately(popup);
    }
}
