/*
 * Singleton zero-argument function that returns HistoryDao's top visited entries on each invoke.
 * MostVisitedAdapter hands it out as its item source.
 */
package app.history.factory;

import app.database.HistoryDao;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShortcutListFactory extends Lambda implements Function0 {
    public static final ShortcutListFactory INSTANCE = new ShortcutListFactory();

    public ShortcutListFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return HistoryDao.instance.getTopVisited();
    }
}
