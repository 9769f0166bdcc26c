/*
 * Holds the views of one shortcut list row: icon, title, URL text and thumbnail image. Each is
 * looked up once by id, so binding code can fill them without searching the layout again.
 */
package app.shortcut.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevel.browser.R;
import com.quamevel.browser.global.view.KTViewShortcutIcon;

import c.d.d.g.a.holder.ItemHolder;
import kotlin.jvm.internal.Intrinsics;

public final class ShortcutItemViewHolder extends ItemHolder {
    public final KTViewShortcutIcon icon;
    public final TextView title;
    public final TextView url;

    public final ImageView thumbnail;

    public ShortcutItemViewHolder(View view) {
        super(view);
        if (view == null) {
            Intrinsics.throwJavaNpe("view");
            throw null;
        }
        // The icon and title use the same ids as in ShortcutFrameViewHolder.
        this.icon = (KTViewShortcutIcon) view.findViewById(R.id.h0);
        this.title = (TextView) view.findViewById(R.id.k_);
        this.url = (TextView) view.findViewById(R.id.ka);
        this.thumbnail = (ImageView) view.findViewById(R.id.en);
    }
}
