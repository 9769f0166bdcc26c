package app.ui.anim;

import android.view.animation.Animation;

/**
 *
 * Adapter class that defines no-op methods for {@link Animation.AnimationListener}.
 *
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {

    /**
     * Start and repeat do nothing, so subclasses only implement onAnimationEnd.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        // Adapter method: do nothing.
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Adapter method: do nothing.
    }

}
