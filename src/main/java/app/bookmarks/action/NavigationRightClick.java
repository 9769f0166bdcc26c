package app.bookmarks.action;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Right navigation button: leaves edit mode, otherwise opens the dialog that adds a bookmark or
 * folder.
 */
public final class NavigationRightClick extends Lambda implements Function1 {
    public final BookmarksFragment fragment;

    public NavigationRightClick(BookmarksFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object view) {
        if (fragment.adapter.editMode) {
            BookmarksFragment.exitMoveMode(fragment);
        } else {
            fragment.showEditDialog(null);
        }
        return Unit.INSTANCE;
    }
}
