/*
 * Builds the add-bookmarks dialog. It inflates the custom layout and styles the title row and
 * three option rows: icon, check-mark background and text color. It fills the title field from the
 * current tab and makes each option row a toggle. Each row's activated state is restored from the
 * saved bit mask (1, 2 and 4). The confirm action receives the same views so it can read the
 * choice back. Views that cannot be found stay null, and the listener, restore and confirm steps
 * skip them.
 */
package app.bookmark.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.AppConfig;
import app.tab.TabManager;
import app.util.ResourceHelper;
import app.dialog.BaseDialog;
import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;

import kotlin.jvm.internal.Intrinsics;

public final class AddBookmarksDialog extends BaseDialog {
    public AddBookmarksDialog(Context context) {
        // The context is cast to Activity here, so a context that is not an Activity fails with a
        // ClassCastException.
        super((Activity) context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        LinearLayout desktopLayout = null;
        this.title = ResourceHelper.instance.getString(R.string.str_menu_add_bookmarks);
        setOkText(ResourceHelper.instance.getString(R.string.str_global_confirm));
        // Inflated with no parent; every lookup below goes through customView, which is
        // null-checked before each use.
        this.customView = View.inflate(this.activity, R.layout.g, null);
        View view = this.customView;
        LinearLayout inputLayout;
        if (view != null && (inputLayout = (LinearLayout) view.findViewById(R.id.fg)) != null) {
            inputLayout.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.drawable.drawable_input_bg, 0, 2, null));
        } else {
            inputLayout = null;
        }
        TextView titleView;
        if (inputLayout != null && (titleView = (TextView) inputLayout.findViewById(R.id.i0)) != null) {
            titleView.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
        } else {
            titleView = null;
        }
        view = this.customView;
        if (view != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.di);
            if (imageView != null) {
                imageView.setImageDrawable(ResourceHelper.instance.getDrawable(R.drawable.ic_global_edit, R.color.color_text_default));
            }
        }
        view = this.customView;
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.hz);
            if (textView != null) {
                textView.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
            }
        }
        view = this.customView;
        LinearLayout bookmarkLayout;
        // Inside each option row the icon and label lookups are cast and used directly, so the
        // layout must contain them; only the check-mark view is null-checked.
        if (view != null && (bookmarkLayout = (LinearLayout) view.findViewById(R.id.fd)) != null) {
            ((ImageView) bookmarkLayout.findViewById(R.id.dg)).setImageDrawable(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.drawable.drawable_add_bookmarks_bookmark, 0, 2, null));
            View checkView = bookmarkLayout.findViewById(R.id.ko);
            if (checkView != null) {
                checkView.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.drawable.drawable_add_bookmarks_check, 0, 2, null));
            }
            ((TextView) bookmarkLayout.findViewById(R.id.hv)).setTextColor(ResourceHelper.instance.getColorStateList(R.color.color_text_dialog_selector));
        } else {
            bookmarkLayout = null;
        }
        view = this.customView;
        LinearLayout homeScreenLayout;
        if (view != null && (homeScreenLayout = (LinearLayout) view.findViewById(R.id.ff)) != null) {
            ((ImageView) homeScreenLayout.findViewById(R.id.dj)).setImageDrawable(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.drawable.drawable_add_bookmarks_homescreen, 0, 2, null));
            View checkView = homeScreenLayout.findViewById(R.id.kq);
            if (checkView != null) {
                checkView.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.drawable.drawable_add_bookmarks_check, 0, 2, null));
            }
            ((TextView) homeScreenLayout.findViewById(R.id.hy)).setTextColor(ResourceHelper.instance.getColorStateList(R.color.color_text_dialog_selector));
        } else {
            homeScreenLayout = null;
        }
        view = this.customView;
        if (view != null) {
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.fe);
            if (linearLayout != null) {
                ((ImageView) linearLayout.findViewById(R.id.dh)).setImageDrawable(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.drawable.drawable_add_bookmarks_desktop, 0, 2, null));
                View checkView = linearLayout.findViewById(R.id.kp);
                if (checkView != null) {
                    checkView.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.drawable.drawable_add_bookmarks_check, 0, 2, null));
                }
                ((TextView) linearLayout.findViewById(R.id.hw)).setTextColor(ResourceHelper.instance.getColorStateList(R.color.color_text_dialog_selector));
                // The third row is kept only once it was found and styled; otherwise desktopLayout
                // keeps the null it was given at the start of the constructor.
                desktopLayout = linearLayout;
            }
        }
        // Show the page title, falling back to the url when it is empty
        if (titleView != null) {
            CharSequence pageTitle = TabManager.instance.getTitle();
            // getTitle() is used without a null check, so TabManager must return a non-null title
            // here.
            titleView.setText((pageTitle.length() == 0 ? 1 : 0) != 0 ? TabManager.instance.getUrl() : pageTitle);
        }
        if (inputLayout != null) {
            // Tapping the title row is handled by a SettingsClickListener built with this dialog.
            inputLayout.setOnClickListener(new SettingsClickListener(this));
        }
        // One shared listener flips the activated state of every row, and that state is exactly
        // what the confirm action reads.
        ToggleActivatedClickListener onClickListener = ToggleActivatedClickListener.INSTANCE;
        if (bookmarkLayout != null) {
            bookmarkLayout.setOnClickListener(onClickListener);
        }
        if (homeScreenLayout != null) {
            homeScreenLayout.setOnClickListener(onClickListener);
        }
        if (desktopLayout != null) {
            desktopLayout.setOnClickListener(onClickListener);
        }
        // Restore the targets chosen last time from the saved bit flags
        int addBookmarksFlag = KTSettings.INSTANCE.getAddBookmarksFlag();
        if (bookmarkLayout != null) {
            AppConfig.AddBookmarksFlag.flagFolder();
            bookmarkLayout.setActivated((addBookmarksFlag & 1) > 0);
        }
        if (homeScreenLayout != null) {
            AppConfig.AddBookmarksFlag.flagUrl();
            homeScreenLayout.setActivated((addBookmarksFlag & 2) > 0);
        }
        if (desktopLayout != null) {
            AppConfig.AddBookmarksFlag.flagTitle();
            desktopLayout.setActivated((addBookmarksFlag & 4) > 0);
        }
        // The confirm action holds the same row and title views, so toggles and title edits made
        // after construction are what it sees on confirm.
        this.okAction = new AddBookmarksConfirmAction(bookmarkLayout, homeScreenLayout, desktopLayout, titleView);
    }
}
