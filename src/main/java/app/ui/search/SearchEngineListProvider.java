/*
 * Loads the search engine choices for SearchEngineAdapter. Each call first parses the default
 * engine JSON from settings and sets it as the adapter's selected engine. It then parses the
 * stored engine list JSON and returns the entries in a new ArrayList in stored order.
 */
package app.ui.search;

import app.json.JsonUtils;

import com.quamevel.browser.global.bean.KTSearchEngine;
import com.quamevel.browser.global.settings.KTSettings;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class SearchEngineListProvider extends Lambda implements Function0 {
    public final SearchEngineAdapter owner;

    @Override
    public Object invoke() {
        // This side effect happens before the list is parsed, so the selection is updated even
        // when the list parse fails below.
        this.owner.setSelectedEngine((KTSearchEngine) JsonUtils.INSTANCE.fromJson(KTSettings.INSTANCE.getDefaultSearchEngine(), KTSearchEngine.class));
        ArrayList arrayList = new ArrayList();
        Object fromJson = JsonUtils.INSTANCE.fromJson(KTSettings.INSTANCE.getSearchEngineListString(), KTSearchEngine[].class);
        // A null parse result throws NullPointerException instead of returning an empty list.
        if (fromJson != null) {
            CollectionsKt.addAll(arrayList, (Object[]) fromJson);
            return arrayList;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public SearchEngineListProvider(SearchEngineAdapter searchEngineAdapter) {
        super(0);
        this.owner = searchEngineAdapter;
    }
}
