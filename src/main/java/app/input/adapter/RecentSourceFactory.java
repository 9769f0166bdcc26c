/*
 * Supplies RecentInputAdapter's items: each invoke queries InputRecentDao, so the list reflects
 * the store at call time.
 */
package app.input.adapter;

import app.database.InputRecentDao;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RecentSourceFactory extends Lambda implements Function0 {
    /**
     * Returns the list of recent inputs.
     */
    @Override
    public final Object invoke() {
        return InputRecentDao.instance.getRecent();
    }

    public static final RecentSourceFactory INSTANCE = new RecentSourceFactory();

    public RecentSourceFactory() {
        super(0);
    }
}
