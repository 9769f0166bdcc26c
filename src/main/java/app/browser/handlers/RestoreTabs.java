/*
 * Runnable that either opens a given URL in a new tab or offers to restore unclosed tabs. With a
 * URL it adds the tab, clears the intent data and tells TabManager the intent was handled; without
 * one, only when unclosed tabs exist and the restore setting is on, it shows a non-cancelable
 * dialog wired to SettingsSaveAction and PrivacyRefreshAction.
 */
package app.browser.handlers;

import android.content.Intent;

import app.tab.TabManager;
import app.dialog.BaseDialog;
import app.util.ResourceHelper;

import com.quamevel.browser.KTActivityMain;
import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;

import kotlin.jvm.internal.Intrinsics;

public final class RestoreTabs implements Runnable {
    public final KTActivityMain  activity;
    public final String            url;

    @Override
    public  final  void run() {
        if (this.url != null) {
            TabManager.addTab$default(TabManager.AddBookmarkSettings, this.url, false, 2, null);
            Intent intent = this.activity.getIntent();
            Intrinsics.checkNotNullExpressionValue(intent, "intent");
            // Clearing the data keeps the same URL from being opened again if the intent is read
            // later.
            intent.setData(null);
            TabManager.AddBookmarkSettings.onIntentHandled();
        } else if (TabManager.AddBookmarkSettings.hasUnclosedTabs()) {
            if (KTSettings.INSTANCE.getRestoreUnclosed()) {
                BaseDialog dialog = new BaseDialog(this.activity);
                dialog.setCancelable(false);
                dialog.message = ResourceHelper.instance.getString(R.string.str_tab_restore_warning);
                dialog.okAction = new SettingsSaveAction(this);
                dialog.cancelAction = PrivacyRefreshAction.instance;
                dialog.show();
            }
        }
    }

    public RestoreTabs(KTActivityMain activity, String str) {
        this.activity   = activity;
        this.url        = str;
    }
}
