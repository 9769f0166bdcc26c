/*
 * When the dismiss animation started by TabDismissClickListener ends, dismisses the tab at the
 * drag position that listener set before starting the animation.
 */
package app.tab.animation2;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;

import com.quamevel.browser.tab.view.KTViewTab;

public final class TabSwipeEndListener extends AnimatorListenerAdapter {
    public final TabDismissClickListener clickListener;

    public TabSwipeEndListener(TabDismissClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The tab view is reached through the click listener, so this listener keeps no reference
        // of its own.
        KTViewTab tab = this.clickListener.tab;
        tab.dismissTab(tab.getDragPosition());
    }
}
