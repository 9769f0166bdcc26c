/*
 * Root button handler: jumps back to the root folder, refreshes the list and closes the popup.
 * Setting the id to 0 first makes dismiss() close instead of stepping up.
 */
package app.ui.bookmarks;

import android.view.View;

public final class ResetFolderClickListener implements View.OnClickListener {
    public final BookmarkFolderPopup popup;

    @Override
    public final void onClick(View view) {
        BookmarkFolderPopup bookmarkFolderPopup = this.popup;
        bookmarkFolderPopup.currentFolderId = 0;
        bookmarkFolderPopup.adapter.refresh(true);
        this.popup.dismiss();
    }

    public ResetFolderClickListener(BookmarkFolderPopup bookmarkFolderPopup) {
        this.popup = bookmarkFolderPopup;
    }
}
