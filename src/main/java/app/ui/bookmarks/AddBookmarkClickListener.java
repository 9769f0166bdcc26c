/*
 * Confirms the folder choice in a BookmarkFolderPopup. It reports the path of folder names and the
 * current folder id to the listener, then resets the popup to the root, refreshes the list and
 * closes it.
 */
package app.ui.bookmarks;

import android.view.View;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AddBookmarkClickListener implements View.OnClickListener {
    public final Function2 listener;

    public final BookmarkFolderPopup popup;

    @Override
    public final void onClick(View view) {
        // With names [root name, "Work"] this passes "<root name>/Work" and the id of Work; limit
        // -1 means the names are never truncated.
        this.listener.invoke(CollectionsKt.joinToString(this.popup.folderNames, "/", "", "", -1, "...", (Function1) null), Integer.valueOf(this.popup.currentFolderId));
        BookmarkFolderPopup bookmarkFolderPopup = this.popup;
        // Resetting to 0 before dismiss() makes it close the popup instead of stepping up one
        // folder.
        bookmarkFolderPopup.currentFolderId = 0;
        bookmarkFolderPopup.adapter.refresh(true);
        this.popup.dismiss();
    }

    public AddBookmarkClickListener(BookmarkFolderPopup bookmarkFolderPopup, Function2 function2) {
        this.popup = bookmarkFolderPopup;
        this.listener = function2;
    }
}
