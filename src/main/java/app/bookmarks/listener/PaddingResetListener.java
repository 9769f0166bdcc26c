/*
 * When the animation ends, pads the owner fragment's container at the bottom by the footer's
 * current height; if there is no container, nothing happens.
 */
package app.bookmarks.listener;

import android.view.ViewGroup;
import android.view.animation.Animation;

import app.ui.anim.AnimationListenerAdapter;

public final class PaddingResetListener extends AnimationListenerAdapter {
    public final ProviderConfig owner;

    public PaddingResetListener(ProviderConfig owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ViewGroup container = owner.fragment.getContainer();
        if (container != null) {
            container.setPadding(0, 0, 0, owner.fragment.footer.getHeight());
        }
    }
}
