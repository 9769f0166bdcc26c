package app.input.adapter;

import java.util.ArrayList;

public final class EmptyListFactory extends e.c.b.i implements e.c.a.a_2 {

    public static final EmptyListFactory INSTANCE = new EmptyListFactory();

    public EmptyListFactory() {
        super(0);
    }

    @Override
    public final Object b() {
        // Each call creates a new list, so callers can change it without affecting each other.
        return new ArrayList();
    }
}
