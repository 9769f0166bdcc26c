package app.tab.animation2;

import android.animation.ValueAnimator;
import android.view.View;

import com.quamevel.browser.tab.view.KTViewTab;

public final class TabDismissClickListener implements View.OnClickListener {
    public final KTViewTab tab;
    public final int position;

    public TabDismissClickListener(KTViewTab tab, int i) {
        this.tab = tab;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // The card slot is turned into the tab it shows. The end listener reads getDragPosition, so
        // it must be set before the animation starts.
        this.tab.setDragPosition(this.position - this.tab.slotToTab(0));
        KTViewTab tabView = this.tab;
        // Slides from 0 up by one item height over 300 ms, e.g. from 0 to -120 for a 120 px item.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, -((float) tabView.getItemHeight()));
        animator.setDuration(300);
        animator.addUpdateListener(new TabDragListener(animator, this));
        animator.addListener(new TabSwipeEndListener(this));
        animator.start();
        tabView.setAnim(animator);
    }
}
