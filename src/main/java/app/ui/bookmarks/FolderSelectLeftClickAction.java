/*
 * Back action for the navigation bar of a BookmarkFolderPopup. At the root (id 0) it closes the
 * popup. Otherwise it finds the current folder in the bookmark store, moves to its parent, drops
 * the last path entry, shows the new last name as the title and refreshes the list.
 */
package app.ui.bookmarks;

import android.view.View;

import app.database.BookmarkStore;
import app.json.Logger;

import com.quamevel.browser.global.bean.KTBookmarks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FolderSelectLeftClickAction extends Lambda implements Function1 {
    public final BookmarkFolderPopup popup;

    @Override
    public Object invoke(Object obj) {
        View view = (View) obj;
        if (view != null) {
            BookmarkFolderPopup bookmarkFolderPopup = this.popup;
            if (bookmarkFolderPopup.currentFolderId == 0) {
                // Only the root reaches dismiss() from here; at a non-zero id, dismiss() would
                // call this action again.
                bookmarkFolderPopup.dismiss();
            } else {
                // If the folder row is gone, the id, path and list all stay as they are and only a
                // log line is written.
                KTBookmarks kTBookmarks = (KTBookmarks) BookmarkStore.INSTANCE.dao.table.findById(bookmarkFolderPopup.currentFolderId);
                if (kTBookmarks != null) {
                    // Example: viewing folder 7 whose parent is 3 sets the id to 3, turns path
                    // [root, A, B] into [root, A] and shows A as the title.
                    bookmarkFolderPopup.currentFolderId = kTBookmarks.parent;
                    // The path drops its last folder, as the "..." row does.
                    bookmarkFolderPopup.folderIds.remove(bookmarkFolderPopup.folderIds.size() - 1);
                    bookmarkFolderPopup.folderNames.remove(bookmarkFolderPopup.folderNames.size() - 1);
                    bookmarkFolderPopup.navigation.setCenterText(bookmarkFolderPopup.folderNames.get(bookmarkFolderPopup.folderNames.size() - 1));
                    bookmarkFolderPopup.adapter.refresh(true);
                } else {
                    Logger.INSTANCE.info("query bookmarks failed");
                }
            }
            return Unit.INSTANCE;
        }
        // The navigation must pass a non-null view; a null one throws.
        Intrinsics.throwJavaNpe("it");
        throw null;
    }

    public FolderSelectLeftClickAction(BookmarkFolderPopup bookmarkFolderPopup) {
        super(1);
        this.popup = bookmarkFolderPopup;
    }
}
