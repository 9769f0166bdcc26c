/*
 * Handles a tap on one bookmark row, choosing by the adapter's state in a fixed order. Inside a
 * folder, the first row goes up one level; a folder row opens that folder; in edit mode an
 * ordinary row toggles its selection; and otherwise the row's URL opens in a tab. Each folder
 * change clears the selection, updates currentFolderId, calls folderChangeCallback if set and
 * refreshes the list.
 */
package app.bookmarks.listener;

import android.view.View;
import android.widget.Toast;

import app.core.Api;
import app.database.BaseDao;
import app.database.BookmarkStore;
import app.tab.TabManager;
import app.util.ResourceHelper;

import com.quamevel.browser.R;
import com.quamevel.browser.global.bean.KTBookmarks;
import com.quamevel.browser.global.bean.KTShortcut;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.ui.ViewUtils;

public final class BookmarkClickListener implements View.OnClickListener {
    public final BookmarkHolder holder;

    @Override
    public final void onClick(View view) {
        //返回上级文件夹
        if (holder.getBookmarksAdapter().currentFolderId > 0 && holder.getItemIndex() == 0) {//在文件夹里面并且点中第一个
            BaseDao dao = BookmarkStore.dao;
            int folderId = holder.getBookmarksAdapter().currentFolderId;
            KTShortcut shortcut = (KTBookmarks) dao.table.findById(folderId);//找到对应的文件夹
            // If the current folder's record cannot be found, the tap does nothing.
            if (shortcut != null) {
                holder.getBookmarksAdapter().selectedItems.clear();
                holder.getBookmarksAdapter().currentFolderId = shortcut.parent;
                Function0<Unit> callback = holder.getBookmarksAdapter().folderChangeCallback;
                if (callback != null) {
                    callback.invoke();
                }
                holder.getBookmarksAdapter().refresh(true);//需要刷新数据列表
            }
        } else if (holder.getBookmark().folder > 0) {//打开文件夹
            //文件夹包含在待移动项中
            if (holder.getBookmarksAdapter().movingItems.contains(holder.getBookmark())) {
                // A folder queued for moving cannot be entered; a short toast says so and the list
                // stays as it is.
                String msg = ResourceHelper.instance.getString(R.string.str_bookmarks_ready_move);
                ViewUtils.showToast(Api.companion, msg, Toast.LENGTH_SHORT);
            } else {
                holder.getBookmarksAdapter().selectedItems.clear();
                holder.getBookmarksAdapter().currentFolderId = holder.getBookmark()._id;
                Function0<Unit> callback = holder.getBookmarksAdapter().folderChangeCallback;
                if (callback != null) {
                    callback.invoke();
                }
                holder.getBookmarksAdapter().refresh(true);
            }
        } else if (holder.getBookmarksAdapter().editMode) {
            holder.getBookmarksAdapter().toggleSelection(holder.getItemIndex());
        } else {
            //打开书签链接
            TabManager.openUrl$default(TabManager.instance, holder.getBookmark().url, false, 2, null);
        }

    }

    public BookmarkClickListener(BookmarkHolder holder) {
        this.holder = holder;
    }
}
