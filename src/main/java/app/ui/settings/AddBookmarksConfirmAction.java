/*
 * Handles the confirm tap on the add-bookmarks page. It reads which of the three option rows are
 * activated and packs them into a bit mask. It saves that mask in KTSettings so the page can
 * restore it, then runs one save step per set bit, using the title and URL typed into the two
 * inputs. With no row chosen it only shows a warning toast and leaves the page open; otherwise it
 * shows a done toast and backs out of the page.
 */
package app.ui.settings;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import app.database.BookmarkIconStore;
import app.database.BookmarkStore;
import app.settings.AppConfig;
import app.browser.util.BrowserUtils;
import app.core.Api;
import app.json.Logger;
import app.util.ResourceHelper;
import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;
import com.quamevel.browser.global.view.KTViewInput;
import app.ui.ViewUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AddBookmarksConfirmAction extends Lambda<Unit> implements Function1<View, Unit> {

    /**
     * Supplies the row views, the two inputs and folderIndex. Every lookup goes through its cached
     * findViewById, so the fragment's view must still exist when invoke runs.
     */
    public final AddBookmarksFragment fragment;

    public AddBookmarksConfirmAction(AddBookmarksFragment addBookmarksfragment) {
        super(1);
        fragment = addBookmarksfragment;
    }

    @Override
    public Unit invoke(View view) {
        // Example: with the bookmark and desktop rows activated, i = 1 | 4 = 5, so a bookmark is
        // added and a home shortcut is made, but no icon is saved.
        int i = 0;
        if (view == null) {
            Intrinsics.throwJavaNpe("it");
            throw null;
        }
        // Bits: 1 = bookmark, 2 = home screen, 4 = desktop
        boolean isActivated = ((LinearLayout) fragment.findViewById(R.id.fd)).isActivated();
        if (isActivated) {
            AppConfig.AddBookmarksFlag.flagFolder();
            i = 1;
        }
        if (((LinearLayout) fragment.findViewById(R.id.ff)).isActivated()) {
            AppConfig.AddBookmarksFlag.flagUrl();
            i |= 2;
        }
        if (((LinearLayout) fragment.findViewById(R.id.fe)).isActivated()) {
            AppConfig.AddBookmarksFlag.flagTitle();
            i |= 4;
        }
        // The mask is saved before the empty check, so a confirm with nothing chosen still stores
        // 0, and the page reopens with every row off.
        KTSettings.INSTANCE.setAddBookmarksFlag(i);
        if (i > 0) {
            String readText = ViewUtils.readText((KTViewInput) fragment.findViewById(R.id.be), "et_add_bookmarks_title");
            EditText editText = (KTViewInput) fragment.findViewById(R.id.bf);
            Intrinsics.checkExpressionValueIsNotNull(editText, "et_add_bookmarks_url");
            String obj = editText.getText().toString();
            AppConfig.AddBookmarksFlag.flagFolder();
            if ((i & 1) > 0) {
                // folderIndex stays 0 unless FolderPathUpdater has stored the index of a picked
                // folder.
                BookmarkStore.instance.addBookmark(fragment.folderIndex, readText, obj);
            }
            AppConfig.AddBookmarksFlag.flagUrl();
            if ((i & 2) > 0) {
                BookmarkIconStore.instance.saveIcon(readText, obj);
            }
            AppConfig.AddBookmarksFlag.flagTitle();
            if ((i & 4) > 0) {
                // A null bitmap skips the shortcut and only logs an error; the toast and back
                // navigation below still run.
                Bitmap bitmap = BrowserUtils.instance.createShortcutIcon(readText, obj);
                if (bitmap == null) {
                    Logger.INSTANCE.error("icon bitmap is null");
                } else {
                    BrowserUtils.instance.addHomeShortcut(readText, obj, bitmap);
                }
            }
            ViewUtils.showToast(Api.companion, ResourceHelper.instance.getString(R.string.str_global_done), Toast.LENGTH_SHORT);
            // getActivity is null once the fragment is detached, and then the page is not closed.
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        } else {
            ViewUtils.showToast(Api.companion,
                    ResourceHelper.instance.getString(R.string.str_add_bookmarks_warning_choose_one), Toast.LENGTH_SHORT);
        }
        return Unit.INSTANCE;
    }
}
