/*
 * Builds the add-bookmarks settings page: two inputs prefilled with the current tab's title and
 * URL, three toggleable option rows, and a folder label that opens a picker. Row states are
 * restored from the bit mask kept in KTSettings. The shared CheckableRowClickListener toggles the
 * rows and keeps the folder label enabled only while the bookmark row is on. FolderPathUpdater
 * writes the picked folder back into folderIndex, and AddBookmarksConfirmAction reads all of this
 * when the navigation bar's right button is tapped. Every view lookup goes through a per-fragment
 * id cache that is emptied when the view is destroyed.
 */
package app.ui.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.AppConfig;
import app.tab.TabManager;
import app.util.ResourceHelper;
import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;
import com.quamevel.browser.global.view.KTViewInput;
import com.quamevel.kutogroup.view.KTViewNavigation;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class AddBookmarksFragment extends SettingsBaseFragment {

    /**
     * Label shown in the folder text until a folder is picked; it is read once, when the fragment
     * is constructed.
     */
    public final String rootFolderName;
    /**
     * One listener instance is shared by all three option rows and toggles whichever row was
     * tapped.
     */
    public final View.OnClickListener checkboxClickListener;
    /**
     * Maps a view id to the view found under getView(). findViewById fills it lazily, and
     * onDestroyView and clearViewCache empty it.
     */
    public HashMap viewCache11;

    /**
     * Folder passed to BookmarkStore.addBookmark on confirm. It stays 0 until FolderPathUpdater
     * stores the index of a picked folder.
     */
    public int folderIndex;

    public AddBookmarksFragment() {
        String string = ResourceHelper.instance.getString(R.string.str_add_bookmarks_root_folder);
        rootFolderName = string;
        checkboxClickListener = new CheckableRowClickListener(this);
    }

    @Override
    public String getLogTag() {
        return "KTFragmentSettingsAddBookmarks";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.a6;
    }

    @Override
    public void reload() {
        // Reapplies each text color, color state list and drawable from ResourceHelper. Calling
        // reload again refreshes the page with whatever ResourceHelper returns at that time, and
        // changes no content or state.
        TextView textView = (TextView) findViewById(R.id.i0);
        textView.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
        EditText textView2 = (KTViewInput) findViewById(R.id.be);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "et_add_bookmarks_title");
        textView2.setBackground(ResourceHelper.instance.getDrawable(R.drawable.drawable_input_bg));
        EditText textView3 = (KTViewInput) findViewById(R.id.bf);
        Intrinsics.checkExpressionValueIsNotNull(textView3, "et_add_bookmarks_url");
        textView3.setBackground(ResourceHelper.instance.getDrawable(R.drawable.drawable_input_bg));
        TextView textView4 = (TextView) findViewById(R.id.hz);
        textView4.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
        ImageView imageView = (ImageView) findViewById(R.id.dg);
        imageView.setImageDrawable(ResourceHelper.instance.getDrawable(R.drawable.drawable_add_bookmarks_bookmark));
        View view = findViewById(R.id.ko);
        Intrinsics.checkExpressionValueIsNotNull(view, "v_add_bookmarks_bookmark");
        view.setBackground(ResourceHelper.instance.getDrawable(R.drawable.drawable_add_bookmarks_check));
        TextView textView5 = (TextView) findViewById(R.id.hv);
        textView5.setTextColor(ResourceHelper.instance.getColorStateList(R.color.color_text_dialog_selector));
        ImageView imageView2 = (ImageView) findViewById(R.id.dj);
        imageView2.setImageDrawable(ResourceHelper.instance.getDrawable(R.drawable.drawable_add_bookmarks_homescreen));
        View view2 = findViewById(R.id.kq);
        Intrinsics.checkExpressionValueIsNotNull(view2, "v_add_bookmarks_homescreen");
        view2.setBackground(ResourceHelper.instance.getDrawable(R.drawable.drawable_add_bookmarks_check));
        TextView textView6 = (TextView) findViewById(R.id.hy);
        textView6.setTextColor(ResourceHelper.instance.getColorStateList(R.color.color_text_dialog_selector));
        ImageView imageView3 = (ImageView) findViewById(R.id.dh);
        imageView3.setImageDrawable(ResourceHelper.instance.getDrawable(R.drawable.drawable_add_bookmarks_desktop));
        View view3 = findViewById(R.id.kp);
        Intrinsics.checkExpressionValueIsNotNull(view3, "v_add_bookmarks_desktop");
        view3.setBackground(ResourceHelper.instance.getDrawable(R.drawable.drawable_add_bookmarks_check));
        TextView textView7 = (TextView) findViewById(R.id.hw);
        textView7.setTextColor(ResourceHelper.instance.getColorStateList(R.color.color_text_dialog_selector));
        TextView textView8 = (TextView) findViewById(R.id.hx);
        Intrinsics.checkExpressionValueIsNotNull(textView8, "tv_add_bookmarks_folder");
        textView8.setBackground(ResourceHelper.instance.getDrawable(R.drawable.drawable_settings_btn));
        // The second lookup of the same id is served from viewCache11.
        TextView textView9 = (TextView) findViewById(R.id.hx);
        textView9.setTextColor(ResourceHelper.instance.getColorStateList(R.color.color_text));
    }

    @Override
    public void initViews(View view) {
        String str = "view";
        // initViews needs a non-null view; null goes straight to the throw at the end of the
        // method.
        if (view != null) {
            ((KTViewNavigation) findViewById(R.id.ga)).setRightClickListener(new AddBookmarksConfirmAction(this));
            // Restores each row from the saved mask. For example, a saved 5 activates the bookmark
            // and desktop rows and leaves the home screen row off.
            int addBookmarksFlag = KTSettings.INSTANCE.getAddBookmarksFlag();
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.fd);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "ly_add_bookmarks_bookmark");
            AppConfig.AddBookmarksFlag.flagFolder();
            linearLayout.setActivated((addBookmarksFlag & 1) > 0);
            LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.ff);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "ly_add_bookmarks_homescreen");
            AppConfig.AddBookmarksFlag.flagUrl();
            linearLayout2.setActivated((addBookmarksFlag & 2) > 0);
            LinearLayout linearLayout3 = (LinearLayout) findViewById(R.id.fe);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout3, "ly_add_bookmarks_desktop");
            AppConfig.AddBookmarksFlag.flagTitle();
            linearLayout3.setActivated((addBookmarksFlag & 4) > 0);
            ((LinearLayout) findViewById(R.id.fd)).setOnClickListener(checkboxClickListener);
            ((LinearLayout) findViewById(R.id.ff)).setOnClickListener(checkboxClickListener);
            ((LinearLayout) findViewById(R.id.fe)).setOnClickListener(checkboxClickListener);
            // Falls back to the URL when the page has no title
            CharSequence title = TabManager.instance.getTitle();
            ((KTViewInput) findViewById(R.id.be)).setText(title.length() == 0 ? TabManager.instance.getDefaultUrl() : title);
            ((KTViewInput) findViewById(R.id.bf)).setText(TabManager.instance.getDefaultUrl());
            // The label shows the root folder name until the picker reports a choice.
            TextView textView = (TextView) findViewById(R.id.hx);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_add_bookmarks_folder");
            textView.setText(ResourceHelper.instance.getFormattedString(R.string.str_add_bookmarks_folder, new Object[]{rootFolderName}));
            TextView textView2 = (TextView) findViewById(R.id.hx);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_add_bookmarks_folder");
            // Same rule as CheckableRowClickListener: the folder label is enabled only while the
            // bookmark row is activated, so a restored mask without bit 1 starts with the label
            // disabled.
            LinearLayout linearLayout4 = (LinearLayout) findViewById(R.id.fd);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout4, "ly_add_bookmarks_bookmark");
            textView2.setEnabled(linearLayout4.isActivated());
            ((TextView) findViewById(R.id.hx)).setOnClickListener(new FolderSelectClickListener(this));
            return;
        }
        Intrinsics.throwJavaNpe(str);
        throw null;
    }

    /**
     * Checks viewCache11 first, then falls back to getView().findViewById and caches the result.
     * It returns null while the fragment has no view. An id that is not found caches null, which
     * later calls treat as a miss and look up again.
     */
    public View findViewById(int i) {
        if (viewCache11 == null) {
            viewCache11 = new HashMap();
        }
        View view = (View) viewCache11.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            viewCache11.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // super.onDestroyView already calls the overridden clearViewCache, so this clear repeats
        // it. Either way, no view from the destroyed tree can be served to a recreated view.
        super.onDestroyView();
        if (viewCache11 != null) {
            viewCache11.clear();
        }
    }

    @Override
    public void clearViewCache() {
        if (viewCache11 != null) {
            viewCache11.clear();
        }
    }
}
