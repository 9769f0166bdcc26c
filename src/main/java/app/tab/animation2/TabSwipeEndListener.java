package app.tab.animation2;

import android.animation.Animator;

import app.ui.anim.AnimatorAdapter;

import com.quamevel.browser.tab.view.KTViewTab;

public final class TabSwipeEndListener extends AnimatorAdapter {
    public final TabDismissClickListener clickListener;

    public TabSwipeEndListener(TabDismissClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        KTViewTab tab = this.clickListener.tab;
        KTViewTab.finishDrag(tab, tab.getDragPosition());
    }
}
