/*
 * Runs on the main thread with the history matches HistoryLoadRunnable loaded: puts them into the
 * adapter, refreshes it, then asks for suggestions for the same keyword, whose callback appends
 * more items. The item list is replaced on the first load and cleared and refilled in place
 * afterwards.
 */
package app.input.adapter;

import com.quamevel.browser.global.bean.KTHistory;

import java.util.ArrayList;

import app.search.remote.SuggestionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryAddRunnable implements Runnable {

    public final SearchHistoryAdapter owner;
    public final ArrayList list;
    public final HistoryLoadRunnable source;

    public HistoryAddRunnable(SearchHistoryAdapter owner, ArrayList list, HistoryLoadRunnable source) {
        this.owner = owner;
        this.list = list;
        this.source = source;
    }

    @Override
    public final void run() {
        // Checks if the adapter already holds any items.
        if (owner.getItems() == null) {
            // A new ArrayList is built from the results, so later clear and addAll calls leave the
            // passed list unchanged.
            owner.setItems(new ArrayList(list));
            owner.refresh(false);
        } else {
            ArrayList<KTHistory> items = owner.getItems(); // Stores existing items

            if (items == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Clearing keeps the same list object, which HistoryLoadCallback later appends to
            // through getItems().
            items.clear();
            ArrayList<KTHistory> list = owner.getItems();
            if (list == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            list.addAll(this.list);
        }
        owner.refresh(false);
        // Query further keywords for the same input; HistoryLoadCallback appends them
        SuggestionsKt.fetchSuggestions(source.keyword, new HistoryLoadCallback(owner));
    }
}
