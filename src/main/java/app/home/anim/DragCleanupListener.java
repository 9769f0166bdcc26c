/*
 * Tears down drag state on the home root when a drag animation ends: the floating drag window is
 * disposed, the original dragged view is shown again, and the root's reference to it is cleared.
 */
package app.home.anim;

import android.animation.Animator;
import android.view.View;

import android.animation.AnimatorListenerAdapter;
import app.ui.widget.ImageOverlay;
import com.quamevel.browser.home.view.KTViewHomeRoot;

public final class DragCleanupListener extends AnimatorListenerAdapter {

    public final KTViewHomeRoot root;

    public DragCleanupListener(KTViewHomeRoot root) {
        this.root = root;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Dispose the drag item window if it exists
        ImageOverlay window = root.getDragItemWindow();
        if (window != null) {
            window.dispose();
        }
        // Restore visibility and release reference
        View view = root.getDragView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        // Cleared even when the view was already null, so the next drag starts from an empty
        // reference.
        root.setDragView(null);
    }
}
