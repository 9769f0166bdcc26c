/*
 * When the animation ends, this sets the bottom padding of the holder's recycler view to the
 * current height of the select container. The other three sides are set to zero.
 */
package app.history.anim;

import android.view.ViewGroup;
import android.view.animation.Animation;

import app.ui.anim.AnimationListenerAdapter;

/**
 * Pads the container by the bottom bar's height once the animation ends.
 */
public final class PaddingAnimationListener extends AnimationListenerAdapter {
    public final HistoryViewHolder fragment;

    public PaddingAnimationListener(HistoryViewHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ViewGroup container = this.fragment.getRecyclerView();
        // Nothing is padded when the recycler view is absent.
        if (container != null) {
            container.setPadding(0, 0, 0, this.fragment.getSelectContainer().getHeight());
        }
    }
}
