/*
 * Shows a bookmark list and lets the user browse folders, edit entries and leave move mode.
 * initViews attaches the shared adapter to the recycler and wires the navigation bar, the bottom
 * edit buttons and the empty view to listeners that receive this fragment. Views are fetched
 * through findCachedViewById, whose map is filled lazily and emptied in onDestroyView. A back
 * press leaves edit mode, or climbs one folder level, or falls through to the base class.
 * showEditDialog builds the add/modify dialog, and exitMoveMode returns the toolbar, list padding,
 * bottom bar and adapter to browsing state.
 */
package app.bookmarks.action;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quamevel.browser.R;
import com.quamevel.browser.global.bean.KTBookmarks;
import com.quamevel.browser.global.bean.KTShortcut;
import com.quamevel.browser.global.view.KTViewEmpty;
import com.quamevel.browser.global.view.KTViewInput;
import com.quamevel.browser.global.view.KTViewShortcutIcon;
import com.quamevel.kutogroup.view.KTViewNavigation;
import com.quamevel.kutogroup.view.list.KTViewRecycler;

import java.util.HashMap;

import app.bookmarks.load.BookmarksAdapter;
import app.core.Api;
import app.database.BookmarkStore;
import app.dialog.BaseDialog;
import app.ui.settings.SettingsBaseFragment;
import app.util.ResourceHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.BookmarkClickListener;

public final class BookmarksFragment extends SettingsBaseFragment {

    /**
     * Maps a layout id to the View found for it; created on first lookup and cleared, not dropped,
     * when the view is destroyed.
     */
    public HashMap viewCache;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bookmarks;
    }

    /**
     * Re-applies the bottom bar background and the text color lists of the delete, copy and move
     * buttons from ResourceHelper, so they pick up current resource values.
     */
    @Override
    public void reload() {
        LinearLayout bottom = (LinearLayout) findCachedViewById(R.id.ly_bookmarks_bottom);
        bottom.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.color.color_float_light_bg, 0, 2, null));
        ((TextView) findCachedViewById(R.id.tv_bookmarks_edit_delete)).setTextColor(ResourceHelper.instance.getColorStateList(R.color.color_text));
        ((TextView) findCachedViewById(R.id.tv_bookmarks_edit_copy)).setTextColor(ResourceHelper.instance.getColorStateList(R.color.color_text));
        ((TextView) findCachedViewById(R.id.tv_bookmarks_edit_move)).setTextColor(ResourceHelper.instance.getColorStateList(R.color.color_text));
    }

    @Override
    public String getLogTag() {
        return "KTFragmentBookmarks";
    }

    /**
     * Holds the folder position, edit mode and selection state; the listeners and exitMoveMode
     * read and change that state through this field.
     */
    public final BookmarksAdapter adapter = new BookmarksAdapter();

    @Override
    public void initViews(View view) {
        KTViewRecycler list = (KTViewRecycler) findCachedViewById(R.id.rv_list);
        list.setAdapter(adapter);
        ((KTViewNavigation) findCachedViewById(R.id.nb_navigation_bar)).setLeftClickListener(new NavigationLeftClick(this));

        ((KTViewNavigation) findCachedViewById(R.id.nb_navigation_bar)).setRightClickListener(new NavigationRightClick(this));

        ((TextView) findCachedViewById(R.id.tv_bookmarks_edit_delete)).setOnClickListener(new DeleteClickListener(this));

        ((TextView) findCachedViewById(R.id.tv_bookmarks_edit_copy)).setOnClickListener(new BookmarkClickListener(0, this));

        ((TextView) findCachedViewById(R.id.tv_bookmarks_edit_move)).setOnClickListener(new BookmarkClickListener(1, this));

        ((KTViewEmpty) findCachedViewById(R.id.kv_bookmarks_empty)).setOnClickListener(new BookmarkClickListener(2, this));
    }

    /**
     * Always reports the press as handled. In edit mode it runs the navigation bar's right-button
     * listener with the bar as argument, the same path as tapping that button. Otherwise a folder
     * id above 0 means the list is inside a folder: its record is loaded and the adapter moves to
     * the parent and refreshes, and if the record is missing nothing changes. The base class is
     * asked only at the top level, where the id is 0 or less.
     */
    @Override
    public boolean handleBackPress() {
        BookmarksAdapter current = this.adapter;
        if (current.editMode) {
            Function1<View, Unit> rightClickListener = ((KTViewNavigation) findCachedViewById(R.id.nb_navigation_bar)).getRightClickListener();
            if (rightClickListener != null) {
                KTViewNavigation navigation = (KTViewNavigation) findCachedViewById(R.id.nb_navigation_bar);
                rightClickListener.invoke(navigation);
            }
        } else {
            int folderId = current.currentFolderId;
            if (folderId > 0) {
                KTShortcut shortcut = (KTBookmarks) BookmarkStore.dao.table.findById(folderId);
                if (shortcut != null) {
                    BookmarksAdapter target = this.adapter;
                    target.currentFolderId = shortcut.parent;
                    target.refresh(true);
                }
            } else {
                super.handleBackPress();
            }
        }

        // Returns true even after super.handleBackPress(), whose result is discarded.
        return true;
    }

    /**
     * On a cache miss, looks the id up under the fragment root. Before the view exists or after it
     * is gone, getView() is null and null is returned without caching. A miss that findViewById
     * answers with null is stored as null, which get reports the same as absent, so that id is
     * searched again next time.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public static void showEditDialog(BookmarksFragment fragment, KTBookmarks inbookmark) {
        fragment.showEditDialog(inbookmark);
    }

    // 带默认参数的入口：mask 第 1 位表示使用默认值 null
    public static void showEditDialog(BookmarksFragment fragment, KTBookmarks inbookmark, int mask, Object marker) {
        fragment.showEditDialog((mask & 1) != 0 ? null : inbookmark);
    }

    /**
     * A non-null inbookmark means modify: its title is prefilled with the cursor at the end, a
     * folder (folder > 0) shows the folder icon and hides the URL field, and any other entry shows
     * its shortcut icon and URL. The add-as-folder toggle is hidden, so the entry's kind cannot
     * change. A null inbookmark means add: the icon is hidden and the toggle is shown.
     */
    public final void showEditDialog(KTBookmarks inbookmark) {
        View view = ResourceHelper.instance.inflate(R.layout.dialog_bookmarks_edit);

        KTViewShortcutIcon iconSiv = (KTViewShortcutIcon) view.findViewById(R.id.siv_dialog_bookmarks_edit_icon);

        KTViewInput titleEt = (KTViewInput) view.findViewById(R.id.et_dialog_bookmarks_edit_title);
        titleEt.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.drawable.drawable_input_bg, 0, 2, null));

        KTViewInput urlEt = (KTViewInput) view.findViewById(R.id.et_dialog_bookmarks_edit_url);
        urlEt.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.drawable.drawable_input_bg, 0, 2, null));
        urlEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);

        LinearLayout folderFl = (LinearLayout) view.findViewById(R.id.fl_dialog_bookmarks_edit_folder);
        View folderCheck = folderFl.findViewById(R.id.v_bookmarks_add_as_folder);
        folderCheck.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.drawable.drawable_check, 0, 2, null));
        ((TextView) folderFl.findViewById(R.id.tv_bookmarks_add_as_folder)).setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
        // The toggle's listener receives only the URL field.
        folderFl.setOnClickListener(new FolderToggleClick(urlEt));

        if (inbookmark != null) {
            titleEt.setText(inbookmark.title);
            titleEt.setSelection(titleEt.length());
            if (inbookmark.folder > 0) {
                iconSiv.setIconResource(R.drawable.ic_folder);
                urlEt.setVisibility(View.GONE);
            } else {
                iconSiv.setShortcut(inbookmark);
                urlEt.setText(inbookmark.url);
                urlEt.setSelection(urlEt.length());
            }
            folderFl.setVisibility(View.GONE);
        } else {
            iconSiv.setVisibility(View.GONE);
            folderFl.setVisibility(View.VISIBLE);
        }

        // Focus is requested on the title field 300 ms later through the app handler, not at once.
        Api.instance.getHandler().postDelayed(new FocusInputRunnable(titleEt), 300L);

        FragmentActivity activity = getActivity();
        // A detached fragment has no activity to host the dialog, so this fails with
        // NullPointerException.
        if (activity == null) {
            throw new NullPointerException();
        }
        BaseDialog dialog = new BaseDialog(activity);
        dialog.title = inbookmark == null ? ResourceHelper.instance.getString(R.string.str_global_add) : ResourceHelper.instance.getString(R.string.str_global_modify);
        dialog.customView = view;
        // On OK, SaveBookmarkAction gets the original entry (null when adding) and the dialog's
        // views to read the entered values from.
        dialog.okAction = new SaveBookmarkAction(this, inbookmark, view, titleEt, urlEt, folderFl);
        dialog.show();
    }

    /**
     * Clears the left view's activated state and restores the add and back icons. It then removes
     * the list padding, hides the bottom bar and plays bottom_out on it, empties the adapter's
     * data and selection, turns edit mode off and resets the move label. Each lookup is
     * null-checked because findCachedViewById yields null once the fragment has no view.
     */
    public static void exitMoveMode(BookmarksFragment fragment) {
        KTViewNavigation navigation = (KTViewNavigation) fragment.findCachedViewById(R.id.nb_navigation_bar);
        if (navigation != null) {
            View leftView = navigation.getLeftView();
            if (leftView != null) {
                leftView.setActivated(false);
            }
        }
        KTViewNavigation rightNavigation = (KTViewNavigation) fragment.findCachedViewById(R.id.nb_navigation_bar);
        if (rightNavigation != null) {
            rightNavigation.setRightDrawable(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.drawable.ic_tab_add, 0, 2, null));
        }
        KTViewNavigation leftNavigation = (KTViewNavigation) fragment.findCachedViewById(R.id.nb_navigation_bar);
        if (leftNavigation != null) {
            leftNavigation.setLeftDrawable(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.drawable.ic_global_back, 0, 2, null));
        }
        ViewGroup list = (KTViewRecycler) fragment.findCachedViewById(R.id.rv_list);
        if (list != null) {
            list.setPaddingRelative(0, 0, 0, 0);
        }
        LinearLayout bottom = (LinearLayout) fragment.findCachedViewById(R.id.ly_bookmarks_bottom);
        if (bottom != null) {
            bottom.setVisibility(View.GONE);
        }
        LinearLayout animatedBottom = (LinearLayout) fragment.findCachedViewById(R.id.ly_bookmarks_bottom);
        if (animatedBottom != null) {
            animatedBottom.startAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.bottom_out));
        }
        fragment.adapter.clearData();
        fragment.adapter.selectedItems.clear();//清除选择的记录
        fragment.adapter.setEditMode(false);
        TextView moveTv = (TextView) fragment.findCachedViewById(R.id.tv_bookmarks_edit_move);
        if (moveTv != null) {
            moveTv.setText(ResourceHelper.instance.getString(R.string.str_global_move));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; emptying the map makes the next lookup
        // search the new one.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
