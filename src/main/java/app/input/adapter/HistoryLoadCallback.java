package app.input.adapter;

import com.quamevel.browser.global.bean.KTHistory;
import com.quamevel.browser.global.bean.KTShortcut;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Adds suggestion keywords after the history matches already held by the adapter.
 */
public final class HistoryLoadCallback extends Lambda implements Function1 {

    /**
     * Converts the keyword list to KTHistory items and adds them to the adapter
     */
    @Override
    public final Object invoke(Object obj) {
        ArrayList<String> arrayList = (ArrayList<String>) obj;
        if (arrayList == null) {
            Intrinsics.throwJavaNpe("it");
            throw null;
        }

        // Each keyword becomes a KTHistory row that has only its title set.
        ArrayList arrayList2 = new ArrayList();
        // Create KTHistory entry and assign the string (keyword) to title
        for (String str : arrayList) {
            KTShortcut historyItem = new KTHistory();
            // A null keyword in the list throws here.
            Intrinsics.checkNotNullExpressionValue(str, "key");

            historyItem.title = str;

            arrayList2.add(historyItem);
        }

        // Adds the converted items to the adapter's existing items list
        ArrayList list = owner.getItems();
        // Throws if the adapter has no list yet. HistoryAddRunnable sets one before it requests
        // suggestions.
        if (list == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Keywords that match existing rows are still added again.
        list.addAll(arrayList2);

        // Notifies the adapter to refresh its view
        owner.refresh(false);
        return Unit.INSTANCE;
    }

    public HistoryLoadCallback(SearchHistoryAdapter owner) {
        super(1);
        this.owner = owner;
    }

    public final SearchHistoryAdapter owner;
}
