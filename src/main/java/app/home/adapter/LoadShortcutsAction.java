package app.home.adapter;

import app.database.BookmarkIconStore;
import app.database.BookmarkStore;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoadShortcutsAction extends Lambda implements Function0 {
    public final ShortcutChildAdapter owner;

    @Override
    public Object invoke() {
        // Reloads the owner's items from the icon store; the return value is the bookmarks under
        // owner.parentId.
        owner.items = BookmarkIconStore.INSTANCE.load();
        return BookmarkStore.INSTANCE.getBookmarks(owner.parentId);
    }

    public LoadShortcutsAction(ShortcutChildAdapter owner) {
        super(0);
        this.owner = owner;
    }
}
