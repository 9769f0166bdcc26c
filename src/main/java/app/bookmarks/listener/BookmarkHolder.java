/*
 * Inflates one bookmark row, finds its views and attaches its tap and long-press listeners once
 * per holder. BookmarksAdapter.onBindViewHolder then fills the views for each position. The
 * getters hand those listeners the bound adapter, position and item through GridHolderBase. The
 * footer lets the long-press listener slide in the edit bar.
 */
package app.bookmarks.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.bookmarks.load.BookmarksAdapter;
import app.util.ResourceHelper;
import c.d.d.g.a.holder.GridHolderBase;

import com.quamevel.browser.R;
import com.quamevel.browser.global.bean.KTBookmarks;
import com.quamevel.browser.global.view.KTViewShortcutIcon;

/**
 * One row of the bookmarks screen: a tap opens it (BookmarkClickListener), a long press starts edit
 * mode (ProviderConfig).
 */
public final class BookmarkHolder extends GridHolderBase {
    public final KTViewShortcutIcon icon;
    public final TextView title;
    public final TextView url;
    public final View check;
    /** The edit bar of the screen, outside the list. */
    public final View footer;

    public BookmarkHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookmarks, parent, false));
        icon = itemView.findViewById(R.id.siv_bookmarks_item_icon);
        title = itemView.findViewById(R.id.tv_bookmarks_item_title);
        url = itemView.findViewById(R.id.tv_bookmarks_item_url);
        check = itemView.findViewById(R.id.v_bookmarks_item_check);
        // The check drawable is set only once here; binding only changes its visibility and
        // activated state.
        check.setBackground(ResourceHelper.instance.getDrawable(R.drawable.drawable_check));
        // The edit bar lies outside the list, so it is found from the root view, and every row
        // finds the same view.
        footer = parent.getRootView().findViewById(R.id.ly_bookmarks_bottom);
        itemView.setOnClickListener(new BookmarkClickListener(this));
        itemView.setOnLongClickListener(new ProviderConfig(this));
    }

    public BookmarksAdapter getBookmarksAdapter() {
        // The cast holds because rows come from BookmarksAdapter.onCreateViewHolder.
        return (BookmarksAdapter) getBindingAdapter();
    }

    public int getItemIndex() {
        // This can be NO_POSITION (-1) while the list is being laid out again, which is why
        // ProviderConfig reads it before changing edit mode.
        return getAdapterPosition();
    }

    public KTBookmarks getBookmark() {
        return (KTBookmarks) getItem();
    }

    /** The list, padded while the edit bar shows. */
    public ViewGroup getContainer() {
        return getRecyclerView();
    }
}
