package app.home.adapter;

import b.f.a.B;
import b.f.a.o;

public final class HomePagerAdapter extends B {

    public HomePagerAdapter(o fm) {
        super(fm);
    }

    /**
     * Always returns 3, whatever fm was passed to the constructor.
     */
    @Override
    public int a() {
        return 3;
    }
}
