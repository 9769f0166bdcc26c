package app.home.anim;

import android.animation.Animator;

import app.browser.util.EventPoster;
import app.settings.AppConfig;
import android.animation.AnimatorListenerAdapter;

/**
 * Fires HOME_INPUT event when the animation finishes.
 */
public final class HomeInputAnimListener extends AnimatorListenerAdapter {

    /**
     * HOME_INPUT is sent only after the animation ends. A cancelled animation still ends, so it
     * still posts.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // Mask 6: the last two arguments take their defaults
        EventPoster.postEvent$default(EventPoster.instance, AppConfig.EventCode.HOME_INPUT, null, null, 6, null);
    }
}
