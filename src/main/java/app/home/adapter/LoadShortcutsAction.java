package app.home.adapter;

import app.database.BookmarkIconStore;
import app.database.BookmarkStore;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoadShortcutsAction extends Lambda implements Function0 {
    public final ShortcutChildAdapter owner;

    @Override
    public Object invoke() {
        // Reloads the owner's shortcuts from the icon store; the return value is the bookmarks
        // under owner.parentFolderId.
        owner.shortcuts = BookmarkIconStore.INSTANCE.load();
        return BookmarkStore.INSTANCE.getBookmarks(owner.parentFolderId);
    }

    public LoadShortcutsAction(ShortcutChildAdapter owner) {
        super(0);
        this.owner = owner;
    }
}
