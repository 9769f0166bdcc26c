/*
 * Runs when the add-bookmarks dialog is confirmed. It reads which of three option layouts are
 * activated and packs them into a bit mask. It saves that mask as the setting the dialog restores
 * next time. It then carries out each chosen target with the current tab's url and the text of the
 * title view. With nothing activated it shows a warning toast and returns true instead of false.
 * AddBookmarksDialog builds it from the views it found, any of which may be null.
 */
package app.bookmark.dialog;

import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.AppConfig;
import app.database.BookmarkIconStore;
import app.database.BookmarkStore;
import app.browser.util.BrowserUtils;
import app.tab.TabManager;
import app.core.Api;
import app.json.Logger;
import app.ui.ViewUtils;
import app.util.ResourceHelper;
import app.dialog.BaseDialog;
import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AddBookmarksConfirmAction extends Lambda implements Function1 {
    public final LinearLayout bookmarkLayout;
    public final LinearLayout homeScreenLayout;
    public final LinearLayout desktopLayout;
    public final TextView titleView;

    public final Object invoke(Object obj) {
        boolean z = false;
        Intrinsics.checkParameterIsNotNull((BaseDialog) obj, "it");
        // Collect the chosen targets as bit flags
        int i = 0;
        LinearLayout linearLayout = this.bookmarkLayout;
        if (linearLayout != null && linearLayout.isActivated()) {
            AppConfig.AddBookmarksFlag.flagFolder();
            i = 1;
        }
        linearLayout = this.homeScreenLayout;
        if (linearLayout != null && linearLayout.isActivated()) {
            AppConfig.AddBookmarksFlag.flagUrl();
            i |= 2;
        }
        linearLayout = this.desktopLayout;
        if (linearLayout != null && linearLayout.isActivated()) {
            AppConfig.AddBookmarksFlag.flagTitle();
            i |= 4;
        }
        // The mask is saved even when it is zero, so an empty choice is also what the dialog
        // restores next time.
        KTSettings.INSTANCE.setAddBookmarksFlag(i);
        // Example: with the bookmark and desktop layouts activated the mask is 1 | 4 = 5. Bit 1
        // adds a bookmark, 5 & 2 is 0 so the icon store is skipped, and bit 4 builds a home-screen
        // shortcut.
        if (i > 0) {
            TextView textView = this.titleView;
            String valueOf = String.valueOf(textView != null ? textView.getText() : null);
            // The url is read from TabManager at confirm time, so it is the tab that is current
            // when the button is pressed.
            String s = TabManager.instance.getUrl();
            AppConfig.AddBookmarksFlag.flagFolder();
            if ((i & 1) > 0) {
                BookmarkStore.instance.add(0, valueOf, s, false);
            }
            AppConfig.AddBookmarksFlag.flagUrl();
            if ((i & 2) > 0) {
                BookmarkIconStore.instance.add(valueOf, s);
            }
            AppConfig.AddBookmarksFlag.flagTitle();
            if ((i & 4) > 0) {
                Bitmap createShortcutIcon = BrowserUtils.instance.createShortcutIcon(valueOf, s);
                // A null icon skips the shortcut and only logs an error; the done toast below is
                // still shown.
                if (createShortcutIcon != null) {
                    BrowserUtils.instance.addHomeShortcut(valueOf, s, createShortcutIcon);
                } else {
                    Logger.INSTANCE.error("icon bitmap is null");
                }
            }
            ViewUtils.showToast(Api.companion, ResourceHelper.instance.getString(R.string.str_global_done), Toast.LENGTH_SHORT);
        } else {
            ViewUtils.showToast(Api.companion, ResourceHelper.instance.getString(R.string.str_add_bookmarks_warning_choose_one), Toast.LENGTH_SHORT);
            // Keep the dialog open until a target is chosen
            z = true;
        }
        // Returns false after the chosen actions ran, and true only on the empty-choice branch.
        return Boolean.valueOf(z);
    }

    public AddBookmarksConfirmAction(LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, TextView textView) {
        super(1);
        this.bookmarkLayout = linearLayout;
        this.homeScreenLayout = linearLayout2;
        this.desktopLayout = linearLayout3;
        this.titleView = textView;
    }
}
