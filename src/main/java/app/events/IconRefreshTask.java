/*
 * Runnable that asks its BottomBarFragment to update its button icons, but only while the view
 * with id dm can still be found through the fragment's view cache.
 */
package app.events;

import android.widget.ImageView;

import com.quamevel.browser.R;

public final class IconRefreshTask implements Runnable {
    public final BottomBarFragment owner;

    public IconRefreshTask(BottomBarFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 视图还在时才刷新按钮图标
        if ((ImageView) owner.findCachedView(R.id.dm) != null) {
            owner.updateButtonIcons();
        }
    }
}
