package app.home.holder;

import android.view.View;

import app.tab.TabManager;
import com.quamevel.browser.global.bean.KTShortcut;

public final class ShortcutClickListener implements View.OnClickListener {

    public final ShortcutHolder holder;

    /**
     * Handles tap on a shortcut
     * <p>
     * Without shortcut data, performs a long click on the item view.
     * Otherwise opens the shortcut's URL.
     */
    @Override
    public final void onClick(View v) {
        Object item = holder.getItem();
        // With no bound shortcut, a tap acts like a long press and the long-click listener handles
        // the empty slot.
        if ((KTShortcut) item == null) {
            holder.getRootView().performLongClick();
        } else {
            KTShortcut item2 = (KTShortcut) holder.getItem();

            // Check if the item is null
            if (item2 != null) {
                String url = item2.url;
                // Opens the shortcut's URL in a tab. A shortcut without a URL passes null here.
                TabManager.openUrl$default(TabManager.AddBookmarkSettings, url, false, 2, null);
            }
        }
    }

    public ShortcutClickListener(ShortcutHolder holder) {
        this.holder = holder;
    }
}
