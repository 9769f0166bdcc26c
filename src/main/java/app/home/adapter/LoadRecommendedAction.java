/*
 * Builds the recommendation list for a RecommendAdapter and, as a side effect, refreshes that
 * adapter's shortcuts field from the icon store before returning. The saved JSON snapshot is used
 * when it parses to a non-empty array; a null or empty parse falls through to the configured quick
 * sites, and that generated list is written back so that later calls read the snapshot instead.
 */
package app.home.adapter;

import com.quamevel.browser.global.bean.KTShortcut;
import com.quamevel.browser.global.settings.KTSettings;

import app.browser.util.BrowserUtils;
import app.database.BookmarkIconStore;
import app.json.JsonUtils;
import app.settings.AppConfig;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Loads the recommended shortcuts: the saved recommendation list if there is one,
 * otherwise the built-in quick sites, which are then saved as the recommendation list.
 */
public final class LoadRecommendedAction extends Lambda implements Function0 {
    public final RecommendAdapter owner;

    @Override
    public Object invoke() {
        //load existing shortcuts
        owner.shortcuts = BookmarkIconStore.INSTANCE.load();
        ArrayList<KTShortcut> recommendShortcuts;

        //read the saved recommendation list
        String recStr = KTSettings.INSTANCE.getShortcutRecommendString();
        KTShortcut[] snapShot = JsonUtils.INSTANCE.fromJson(recStr, KTShortcut[].class);
        if (snapShot != null && snapShot.length != 0) {
            // Copies the parsed array into a mutable ArrayList.
            recommendShortcuts = CollectionsKt.arrayListOf((KTShortcut[]) Arrays.copyOf(snapShot, snapShot.length));
        } else {
            //resort to built-in quick sites
            recommendShortcuts = new ArrayList<>();
            for (Map.Entry<String, String> entry : AppConfig.getQuickSites().entrySet()) {
                KTShortcut bm = new KTShortcut();
                bm.title = entry.getKey();
                bm.url = entry.getValue();
                bm.iconUrl = BrowserUtils.INSTANCE.resolveIconPath(entry.getValue());
                String value = entry.getValue();
                // Gives a colour index in 1..9: the absolute hash modulo 9 yields 0..8, plus one;
                // a hash of 20 gives 20 % 9 = 2, so index 3.
                bm.colorIndex = Math.abs(value.hashCode()) % 9 + 1;
                recommendShortcuts.add(bm);
            }
            // Storing the generated list means the hash-based colours and resolved icon paths are
            // read back unchanged on later loads, rather than rebuilt.
            KTSettings.INSTANCE.setShortcutRecommendString(
                    String.valueOf(JsonUtils.INSTANCE.toJson(recommendShortcuts.toArray()))
            );
        }

        return recommendShortcuts;
    }

    public LoadRecommendedAction(RecommendAdapter owner) {
        super(0);
        this.owner = owner;
    }
}
