package app.home.action;

import app.history.factory.HomeAdapter;

public final class HolderFactory extends e.c.b.i<HomeAdapter> implements e.c.a.a_2<HomeAdapter> {
    public static final HolderFactory INSTANCE = new HolderFactory();

    public HolderFactory() {
        super(0);
    }

    /**
     * Returns a new HomeAdapter on every call, and INSTANCE holds no state.
     */
    @Override
    public final HomeAdapter b() {
        return new HomeAdapter();
    }
}
