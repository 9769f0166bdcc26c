/*
 * Keeps a menu row's two child views, found once by id when the holder is built, so later binding
 * needs no lookups.
 */
package app.menu.item;

import android.view.View;

import c.d.d.g.a.holder.ItemHolder;

import com.quamevel.browser.R;

public final class MenuItemViewHolder extends ItemHolder {
    public final View iconView;
    public final View titleView;

    public MenuItemViewHolder(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.la);
        this.iconView = view.findViewById(R.id.lb);
    }
}
