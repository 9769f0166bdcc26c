package app.bookmarks.listener;

import android.widget.FrameLayout;

/**
 * A layer over the bookmarks list that HideLayoutOnAnimEnd hides when edit mode ends.
 */
public final class BookmarksOverlay {
    public final FrameLayout overlay;

    public BookmarksOverlay(FrameLayout overlay) {
        this.overlay = overlay;
    }
}
