/*
 * Shows the stored shortcuts in a fixed grid of ten cells built from frame view holders. Items
 * come from InitDatabaseAction, so every fetch reloads the icon store. Binding decides per
 * position whether a cell is hidden, shows a shortcut with its title and icon, or shows the edit
 * icon, and the editMode flag decides whether shortcut cells show their delete frame.
 */
package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quamevel.browser.R;
import com.quamevel.browser.global.bean.KTShortcut;

import app.shortcut.ui.ShortcutFrameViewHolder;
import app.ui.ViewUtils;
import app.util.ResourceHelper;
import c.d.d.g.a.adapter.AdapterBase;
import c.d.d.g.a.holder.ItemHolder;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

public final class ShortcutAdapter extends AdapterBase<ItemHolder, KTShortcut> {
    /**
     * Read on every bind, so a change shows only after the cells are bound again.
     */
    public boolean editMode;

    @Override
    public int getCount() {
        // Fixed at ten whatever the number of shortcuts; bindViewHolder hides the cells that have
        // nothing to show.
        return 10;
    }

    @Override
    public Function0<ArrayList<KTShortcut>> fetchItems() {
        return InitDatabaseAction.INSTANCE;
    }

    @Override
    public ItemHolder createViewHolder(ViewGroup parent, int viewType) {
        return new ShortcutFrameViewHolder(
                ViewUtils.inflateView(
                        parent,
                        R.layout.aq,
                        parent,
                        false,
                        "LayoutInflater.from(pare\u2026      false\n            )"
                )
        );
    }

    @Override
    public void bindViewHolder(ItemHolder holder, int position) {
        ShortcutFrameViewHolder shortcutHolder = (ShortcutFrameViewHolder) holder;
        ArrayList<KTShortcut> items = getItems();
        // the position right after the last shortcut is the add entry; later ones stay hidden
        if (position > (items != null ? items.size() : 0)) {
            // With four shortcuts, positions 0 to 4 are visible and 5 to 9 invisible; INVISIBLE
            // rather than GONE keeps their space in the grid.
            shortcutHolder.getRootView().setVisibility(View.INVISIBLE);
        } else {
            shortcutHolder.getRootView().setVisibility(View.VISIBLE);
            shortcutHolder.title.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
            if (editMode) {
                FrameLayout deleteFrame = shortcutHolder.frame;
                deleteFrame.setVisibility(View.VISIBLE);
            } else {
                FrameLayout deleteFrame = shortcutHolder.frame;
                deleteFrame.setVisibility(View.GONE);
            }
            if (shortcutHolder.getShortcut() != null) {
                KTShortcut bookmark = shortcutHolder.getShortcut();
                TextView title = shortcutHolder.title;
                title.setText(bookmark.title);
                shortcutHolder.getIcon().setShortcut(bookmark);
            } else {
                TextView title = shortcutHolder.title;
                title.setText("");
                // A cell without a shortcut never shows the delete frame, even in edit mode,
                // overriding the choice made above.
                FrameLayout deleteFrame = shortcutHolder.frame;
                deleteFrame.setVisibility(View.GONE);
                shortcutHolder.getIcon().setIconResource(R.drawable.ic_shortcut_edit);
            }
        }
    }
}
