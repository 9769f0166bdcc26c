/*
 * Supplies the menu items as a new ArrayList, copied from a string-array resource through the
 * adapter's popup context on every call, so callers can change the list without affecting later
 * calls.
 */
package app.bookmark.dialog;

import com.quamevel.browser.R;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoadFolderItemsAction extends Lambda implements Function0 {
    public final MenuAdapter adapter;

    public final Object invoke() {
        String[] stringArray = this.adapter.popup.context.getResources().getStringArray(R.array.c);
        ArrayList arrayList = new ArrayList();
        Intrinsics.checkExpressionValueIsNotNull(stringArray, "items");
        CollectionsKt.addAll(arrayList, stringArray);
        return arrayList;
    }

    public LoadFolderItemsAction(MenuAdapter menuAdapter) {
        super(0);
        this.adapter = menuAdapter;
    }
}
