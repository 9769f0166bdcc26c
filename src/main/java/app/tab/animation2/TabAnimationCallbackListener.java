/*
 * Animator listener that, when an animation ends, reports the tab view's current position to an
 * optional callback and ignores start, repeat and cancel events.
 */
package app.tab.animation2;

import android.animation.Animator;

import com.quamevel.browser.tab.view.KTViewTab;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TabAnimationCallbackListener implements Animator.AnimatorListener {
    public final Function1 $callback;
    public final KTViewTab $tab;

    public TabAnimationCallbackListener(KTViewTab tab, int i, int i2, Function1 function1) {
        this.$tab = tab;
        this.$callback = function1;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Function1 function1 = this.$callback;
        // With a null callback, the end event does nothing. The position is read when the
        // animation ends, not when the listener is built, so any change made during the animation
        // is included.
        if (function1 != null) {
            Unit unit = (Unit) function1.invoke(Integer.valueOf(this.$tab.getPosition()));
        }
    }
}
