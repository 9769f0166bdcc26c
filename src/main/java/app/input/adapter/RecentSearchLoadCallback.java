/*
 * Takes a loaded list for HotWordsAdapter, stores it as the adapter's items and refreshes the
 * view; a null list throws instead of clearing the adapter.
 */
package app.input.adapter;

import java.util.ArrayList;

import c.d.d.g.a.adapter.AdapterBase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RecentSearchLoadCallback extends Lambda implements Function1 {

    public final HotWordsAdapter owner;

    /**
     * Handles results from the recent search load callback.
     */
    @Override
    public final Object invoke(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        if (arrayList == null) {
            Intrinsics.throwJavaNpe("it");
            throw null;
        }
        // Assigns the received list directly to the adapter's items
        AdapterBase adapterBase = owner;
        adapterBase.setItems(arrayList);
        adapterBase.refresh(false);
        return Unit.INSTANCE;
    }

    public RecentSearchLoadCallback(HotWordsAdapter owner) {
        // Arity 1: invoke takes the loaded list.
        super(1);
        this.owner = owner;
    }
}
