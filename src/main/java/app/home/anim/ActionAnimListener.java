/*
 * Runs the supplied Function0 callback when an animation ends; Animator also calls onAnimationEnd
 * after a cancel, so the callback runs in both cases.
 */
package app.home.anim;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;
import com.quamevel.browser.home.view.KTViewHomeRoot;

public final class ActionAnimListener extends AnimatorListenerAdapter {

    public final kotlin.jvm.functions.Function0<kotlin.Unit> action;

    public ActionAnimListener(KTViewHomeRoot root, kotlin.jvm.functions.Function0<kotlin.Unit> action) {
        this.action = action;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        action.invoke();
    }
}
