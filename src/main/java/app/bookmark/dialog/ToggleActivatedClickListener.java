/*
 * One shared stateless click listener that flips a view's activated state on each click and
 * ignores a null view.
 */
package app.bookmark.dialog;

import android.view.View;

public final class ToggleActivatedClickListener implements View.OnClickListener {
    public static final ToggleActivatedClickListener INSTANCE = new ToggleActivatedClickListener();

    public final void onClick(View view) {
        if (view != null) {
            view.setActivated(view.isActivated() ^ true);
        }
    }
}
