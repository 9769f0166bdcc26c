package app.home.adapter;

import app.database.BookmarkIconStore;
import app.database.HistoryDao;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoadTabsAction extends Lambda implements Function0 {
    public final ShortcutHistoryAdapter owner;

    @Override
    public Object invoke() {
        // Reloads the owner's shortcuts from the icon store; the return value is HistoryDao's
        // list.
        owner.shortcuts = BookmarkIconStore.INSTANCE.load();
        return HistoryDao.instance.getAll();
    }

    public LoadTabsAction(ShortcutHistoryAdapter owner) {
        super(0);
        this.owner = owner;
    }
}
