/*
 * Holds the icon, title and frame views of one shortcut tile, looked up by id in the row view.
 * Taps on the frame go to ShortcutDeleteListener and taps on the whole row go to
 * ShortcutEditListener. Each listener receives this holder so it can read the bound shortcut
 * through getShortcut.
 */
package app.shortcut.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quamevel.browser.R;
import com.quamevel.browser.global.bean.KTShortcut;
import com.quamevel.browser.global.view.KTViewShortcutIcon;

import c.d.d.g.a.holder.ItemHolder;
import kotlin.jvm.internal.Intrinsics;

public final class ShortcutFrameViewHolder extends ItemHolder {
    public final KTViewShortcutIcon icon;
    public final TextView title;
    public final FrameLayout frame;

    public ShortcutFrameViewHolder(View view) {
        super(view);
        // The view has already been passed to super; a null view then fails here with a Kotlin NPE
        // naming the parameter.
        if (view == null) {
            Intrinsics.throwJavaNpe("view");
            throw null;
        }
        KTViewShortcutIcon iconView = (KTViewShortcutIcon) view.findViewById(R.id.h0);
        this.icon = iconView;
        TextView titleView = (TextView) view.findViewById(R.id.k_);
        this.title = titleView;
        FrameLayout frameView = (FrameLayout) view.findViewById(R.id.cm);
        this.frame = frameView;

        frameView.setOnClickListener(new ShortcutDeleteListener(this));

        getRootView().setOnClickListener(new ShortcutEditListener(this));
    }

    public final KTShortcut getShortcut() {
        Object item = getItem();
        // Returns null when no item is bound; any other item is cast, so an item that is not a
        // KTShortcut throws ClassCastException.
        return item != null ? (KTShortcut) item : null;
    }

    public final KTViewShortcutIcon getIcon() {
        return icon;
    }
}
