package app.input.adapter;

import java.util.ArrayList;

import app.core.Api;
import app.database.HistoryDao;

public final class HistoryLoadRunnable implements Runnable {

    public final SearchHistoryAdapter owner;
    public final String keyword;

    public HistoryLoadRunnable(SearchHistoryAdapter owner, String keyword) {
        this.owner = owner;
        this.keyword = keyword;
    }

    /**
     * Searches on the thread that runs this, then hands the result to the main thread, where
     * HistoryAddRunnable updates the adapter.
     */
    @Override
    public final void run() {
        SearchHistoryAdapter owner = this.owner;
        // Search for history entries that match the user's input keyword
        ArrayList result = HistoryDao.instance.searchHistory(this.keyword);
        // Post the results back to the main thread, passing the adapter and source info to the handler
        Api.companion.getMainHandler().post(new HistoryAddRunnable(owner, result, this));
    }
}
