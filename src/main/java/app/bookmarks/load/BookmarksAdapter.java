package app.bookmarks.load;

import android.view.View;
import android.view.ViewGroup;

import app.bookmarks.listener.BookmarkHolder;
import app.util.ResourceHelper;
import c.d.d.g.a.adapter.RecyclerAdapterBase;

import com.quamevel.browser.R;
import com.quamevel.browser.global.bean.KTBookmarks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The rows of one bookmark folder (BookmarksFragment). Inside a folder row 0 is the "up" row that
 * BookmarkLoader adds. In edit mode rows are checked by position; cut rows wait in movingItems
 * until they are pasted into another folder.
 */
public final class BookmarksAdapter extends RecyclerAdapterBase<BookmarkHolder, KTBookmarks> {
    /** The open folder; 0 is the root. */
    public int currentFolderId;
    public boolean editMode;
    /** Checked rows by position. */
    public final HashMap<Integer, Boolean> selectedItems = new HashMap<>();
    /** Cut rows and the folder they were cut in (-1 while nothing is cut). */
    public final ArrayList<KTBookmarks> movingItems = new ArrayList<>();
    public int moveFolderId = -1;
    public boolean sleepDone;

    /** Enables the edit bar's actions for the current selection; run when it or the folder changes. */
    public Function0<Unit> folderChangeCallback = () -> {
        View root = getRecyclerView() != null ? getRecyclerView().getRootView() : null;
        if (root != null) {
            int count = selectedCount();
            root.findViewById(R.id.tv_bookmarks_edit_delete).setEnabled(count > 0);
            root.findViewById(R.id.tv_bookmarks_edit_copy).setEnabled(count == 1);
            // A cut waits for another folder to be pasted into.
            root.findViewById(R.id.tv_bookmarks_edit_move).setEnabled(moveFolderId < 0 ? count > 0 : moveFolderId != currentFolderId);
        }
        return Unit.INSTANCE;
    };

    public BookmarksAdapter() {
        setEmptyViewId(R.id.kv_bookmarks_empty);
    }

    @Override
    public Function0<ArrayList<KTBookmarks>> fetchItems() {
        return (Function0) new BookmarkLoader(this);
    }

    @Override
    public BookmarkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookmarkHolder(parent);
    }

    @Override
    public void onBindViewHolder(BookmarkHolder holder, int position) {
        KTBookmarks bookmark = getItems().get(position);
        boolean upRow = currentFolderId > 0 && position == 0;
        holder.title.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
        holder.url.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_sub));
        if (upRow || bookmark.folder > 0) {
            holder.icon.setIconResource(R.drawable.ic_folder);
        } else {
            holder.icon.setShortcut(bookmark);
        }
        holder.title.setText(upRow ? "..." : bookmark.title);
        holder.url.setText(upRow ? "" : bookmark.url);
        holder.url.setVisibility(upRow || bookmark.folder > 0 ? View.GONE : View.VISIBLE);
        holder.check.setVisibility(editMode && !upRow ? View.VISIBLE : View.GONE);
        holder.check.setActivated(Boolean.TRUE.equals(selectedItems.get(position)));
    }

    public int selectedCount() {
        int count = 0;
        for (Boolean checked : selectedItems.values()) {
            if (checked) count++;
        }
        return count;
    }

    /** The first checked row, or -1. */
    public int getSelectedPosition() {
        int first = -1;
        for (Map.Entry<Integer, Boolean> entry : selectedItems.entrySet()) {
            if (entry.getValue() && (first < 0 || entry.getKey() < first)) first = entry.getKey();
        }
        return first;
    }

    public void toggleSelection(int position) {
        selectedItems.put(position, !Boolean.TRUE.equals(selectedItems.get(position)));
        notifyItemChanged(position);
        folderChangeCallback.invoke();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        refresh(false);
        folderChangeCallback.invoke();
    }

    /** Drops a pending cut. */
    public void clearData() {
        movingItems.clear();
        moveFolderId = -1;
    }
}
