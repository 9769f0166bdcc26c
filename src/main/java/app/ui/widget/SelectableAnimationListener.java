/*
 * When an animation ends, readjusts the container width, but only while the view reports itself as
 * selectable.
 */
package app.ui.widget;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;

import com.quamevel.kutogroup.view.KTViewSelectable;

/**
 * The type Selectable animation listener.
 */
public final class SelectableAnimationListener extends AnimatorListenerAdapter {

    /**
     * The Selectable.
     */
    public final KTViewSelectable selectable;

    public SelectableAnimationListener(KTViewSelectable selectable) {
        this.selectable = selectable;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Animator also calls onAnimationEnd after a cancel, so a cancelled animation adjusts the
        // width too.
        if (selectable.getSelectable()) {
            selectable.adjustContainerWidth();
        }
    }
}
