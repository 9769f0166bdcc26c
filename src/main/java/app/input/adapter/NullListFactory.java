package app.input.adapter;

public final class NullListFactory extends e.c.b.i implements e.c.a.a_2 {
    public static final NullListFactory INSTANCE = new NullListFactory();

    /**
     * Returns null for the list factory.
     */
    @Override
    public final Object b() {
        // Null means no list, unlike EmptyListFactory, which returns an empty ArrayList.
        return null;
    }

    public NullListFactory() {
        super(0);
    }
}
