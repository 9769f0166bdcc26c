/*
 * Binds one shortcut item view: finds its icon and title by id, then attaches listeners so a tap
 * goes through ShortcutClickListener and a long press through HomeDragLongClickListener, each
 * given this holder to read its item and views.
 */
package app.home.holder;

import android.view.View;
import android.widget.TextView;

import c.d.d.g.a.holder.ItemHolder;
import com.quamevel.browser.R;
import com.quamevel.browser.global.view.KTViewShortcutIcon;

import kotlin.jvm.internal.Intrinsics;

public class ShortcutHolder extends ItemHolder {
    public final KTViewShortcutIcon icon;
    public final TextView titleView;

    public ShortcutHolder(View view) {
        super(view);

        // Checked after super(view), so the base constructor has already received the view.
        if (view == null) {
            Intrinsics.throwJavaNpe("view");
            throw null;
        }
        icon = (KTViewShortcutIcon) view.findViewById(R.id.h0);
        titleView = (TextView) view.findViewById(R.id.k_);
        // Attach click and long-click listeners to handle shortcut actions
        getRootView().setOnClickListener(new ShortcutClickListener(this));
        getRootView().setOnLongClickListener(new HomeDragLongClickListener(this));
    }

    public final KTViewShortcutIcon getIcon() {
        return icon;
    }
}
