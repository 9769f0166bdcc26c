/*
 * Zero-argument function that returns all history entries from HistoryDao. It sleeps 300 ms first,
 * but only while the adapter's selectionMode2 flag is still false. The flag is set before
 * sleeping, so later calls on the same adapter load at once.
 */
package app.history.adapter;

import app.database.HistoryDao;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DelayedLoadTask extends Lambda implements Function0 {
    public final HistoryAdapter store;

    public DelayedLoadTask(HistoryAdapter store) {
        super(0);
        this.store = store;
    }

    @Override
    public Object invoke() {
        try {
            HistoryAdapter adapter = this.store;
            // Only the first load waits briefly
            if (!adapter.selectionMode2) {
                adapter.selectionMode2 = true;
                // This blocks the calling thread for the full 300 ms.
                Thread.sleep(300L);
            }
            return HistoryDao.instance.getAll();
        } catch (Throwable th) {
            // Any failure, including an interrupted sleep, is rethrown unchanged without wrapping.
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
