/*
 * Supplies the rows for FolderAdapter by querying the bookmark store for the children of the
 * popup's current folder. Each call reads currentFolderId anew, so a refresh after the id changes
 * lists the new folder.
 */
package app.ui.bookmarks;

import app.database.BookmarkStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FolderNameProvider extends Lambda implements Function0 {
    public final FolderAdapter owner;

    @Override
    public Object invoke() {
        return BookmarkStore.INSTANCE.queryChildren(this.owner.getPopup().currentFolderId);
    }

    public FolderNameProvider(FolderAdapter folderAdapter) {
        super(0);
        this.owner = folderAdapter;
    }
}
