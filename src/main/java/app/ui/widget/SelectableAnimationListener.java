package app.ui.widget;

import android.animation.Animator;

import app.base.ui.anim.AnimatorEndListenerAdapter;

import com.quamevel.kutogroup.view.KTViewSelectable;

/**
 * The type Selectable animation listener.
 */
public final class SelectableAnimationListener extends AnimatorEndListenerAdapter {

    /**
     * The Selectable.
     */
    public final KTViewSelectable selectable;

    public SelectableAnimationListener(KTViewSelectable selectable) {
        this.selectable = selectable;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The width is recomputed when an animation ends, but only while getSelectable() is true.
        // Otherwise nothing changes.
        if (selectable.getSelectable()) {
            KTViewSelectable.updateWidth(selectable);
        }
    }
}
