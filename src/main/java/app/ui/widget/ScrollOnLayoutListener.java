/*
 * Runs once, after the next global layout: adjusts the selectable container's width, scrolls
 * horizontally to its final x position, then unregisters itself.
 */
package app.ui.widget;

import android.view.ViewTreeObserver;

import com.quamevel.kutogroup.view.KTViewSelectable;

/**
 * The type Scroll on layout listener.
 */
public final class ScrollOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The Selectable.
     */
    public final KTViewSelectable selectable;

    public ScrollOnLayoutListener(KTViewSelectable selectable) {
        this.selectable = selectable;
    }

    @Override
    public void onGlobalLayout() {
        selectable.adjustContainerWidth();
        selectable.scrollTo(selectable.getFinalX(), 0);
        // Removing itself keeps later layout passes from scrolling the view back again.
        selectable.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
