/*
 * Singleton zero-argument function whose invoke returns BookmarkIconStore's icons. The icons are
 * read at each call, not at construction.
 */
package app.history.factory;

import app.database.BookmarkIconStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HistoryFactory extends Lambda implements Function0 {
    public static final HistoryFactory INSTANCE = new HistoryFactory();

    public HistoryFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return BookmarkIconStore.INSTANCE.getIcons();
    }
}
