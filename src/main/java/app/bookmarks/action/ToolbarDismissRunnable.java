package app.bookmarks.action;

/**
 * Leaves edit mode of the bookmarks screen when run.
 */
public final class ToolbarDismissRunnable implements Runnable {
    public final BookmarksFragment fragment;

    public ToolbarDismissRunnable(BookmarksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        BookmarksFragment.exitMoveMode(fragment);
    }
}
