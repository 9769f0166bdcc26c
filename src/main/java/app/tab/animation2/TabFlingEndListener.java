/*
 * When a fling animation finishes, dismisses the tab at the tab view's drag position, but only if
 * the horizontal fling velocity was negative.
 */
package app.tab.animation2;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;

import com.quamevel.browser.tab.view.KTViewTab;

public final class TabFlingEndListener extends AnimatorListenerAdapter {
    public final KTViewTab $tab;
    public final float $velocityX;

    public TabFlingEndListener(KTViewTab tab, float f) {
        this.$tab = tab;
        this.$velocityX = f;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A velocity of -1200 dismisses the tab, while 0 or any positive value leaves it.
        if (this.$velocityX < ((float) 0)) {
            KTViewTab tab = this.$tab;
            tab.dismissTab(tab.getDragPosition());
        }
    }
}
