/*
 * Singleton zero-argument function that creates a fresh ShortcutAdapter on every invoke call.
 */
package app.history.factory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ItemFactory extends Lambda implements Function0 {
    public static final ItemFactory INSTANCE = new ItemFactory();

    public ItemFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ShortcutAdapter();
    }
}
