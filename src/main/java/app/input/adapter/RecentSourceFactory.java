package app.input.adapter;

import app.database.InputRecentDao;

public final class RecentSourceFactory extends e.c.b.i implements e.c.a.a_2 {
    /**
     * Returns the list of recent inputs.
     */
    @Override
    public final Object b() {
        // Queries the database on every call, on whichever thread calls this.
        return InputRecentDao.instance.getRecent();
    }

    public static final RecentSourceFactory INSTANCE = new RecentSourceFactory();

    public RecentSourceFactory() {
        super(0);
    }
}
