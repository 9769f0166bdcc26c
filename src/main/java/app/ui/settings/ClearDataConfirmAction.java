/*
 * Runs when the clear-data page's confirm button is tapped. It turns the adapter's checked rows
 * into a bit mask, saves the mask in KTSettings, and deletes each kind of data whose bit is set.
 * It then closes the page and shows a done toast.
 */
package app.ui.settings;

import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebIconDatabase;
import android.webkit.WebStorage;

import androidx.fragment.app.FragmentActivity;
import app.database.HistoryDao;
import app.database.InputRecentDao;
import app.core.Api;
import app.json.ToastKt;
import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class ClearDataConfirmAction extends Lambda<Unit> implements Function1<View, Unit> {

    public final ClearDataFragment fragment;

    public ClearDataConfirmAction(ClearDataFragment clearDataFragment) {
        super(1);
        fragment = clearDataFragment;
    }

    @Override
    public Unit invoke(View view) {
        int i = 0;
        if (view == null) {
            Intrinsics.throwJavaNpe("it");
            throw null;
        }
        // Each checked row sets the bit at its position
        for (Map.Entry<Integer, Boolean> entry : fragment.adapter.getCheckedStates().entrySet()) {
            // Example: with rows 0 and 3 checked, i = 1 | 8 = 9, which empties the HistoryDao
            // table and removes cookies, and nothing else. Unchecked or absent rows leave their
            // bit at 0.
            if (((Boolean) entry.getValue()).booleanValue()) {
                i |= 1 << ((Number) entry.getKey()).intValue();
            }
        }
        // The mask is stored before any deletion, even when it is 0; with nothing checked, no data
        // is removed but the page still closes.
        KTSettings.INSTANCE.setClearDataFlag(i);
        if ((i & 1) > 0) {
            HistoryDao.instance.table.deleteAll();
        }
        if ((i & 2) > 0) {
            InputRecentDao.instance.table.deleteAll();
        }
        if ((i & 4) > 0) {
            // Bit 4 clears the WebView icon database and all WebStorage data together.
            WebIconDatabase.getInstance().removeAllIcons();
            WebStorage.getInstance().deleteAllData();
        }
        if ((i & 8) > 0) {
            CookieManager instance = CookieManager.getInstance();
            // removeAllCookies exists from API 21 and runs asynchronously, here with no callback.
            // Older releases need a CookieSyncManager created before removeAllCookie.
            if (Build.VERSION.SDK_INT >= 21) {
                instance.removeAllCookies(null);
            } else {
                CookieSyncManager.createInstance(Api.companion.getContext());
                instance.removeAllCookie();
            }
        }
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
        ToastKt.showToastRes(R.string.str_global_done);
        return Unit.INSTANCE;
    }
}
