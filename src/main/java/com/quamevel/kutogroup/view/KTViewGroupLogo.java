/*
 * Banner with a fixed 480:100 width-to-height ratio, kept by KTViewRateLayout's measuring, that
 * opens a store link when tapped. It inflates its layout into itself and shows a corner badge only
 * when the remote _group_version number is greater than the last version stored in AppPrefs.
 */
package com.quamevel.kutogroup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.support.AppPrefs;
import app.support.RemoteSettings;
import app.ui.widget.StoreLinkClickListener;

import com.quamevel.browser.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class KTViewGroupLogo extends KTViewRateLayout {

    public HashMap views;


public KTViewGroupLogo(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    LayoutInflater.from(context).inflate(R.layout.bs, this, true);
    setXWeight(480);
    setYWeight(100);
    setOnClickListener(new StoreLinkClickListener(this));
    View corner = this.findCachedView(R.id.l0);
    Intrinsics.checkExpressionValueIsNotNull(corner, "v_group_corner");
    // Example: remote 5 with stored 4 shows the badge; equal values hide it with GONE, so it takes
    // no space.
    corner.setVisibility(RemoteSettings.INSTANCE.getInt("_group_version", false) > AppPrefs.instance.getLastShowGroupVersion() ? View.VISIBLE : View.GONE);
}

public View findCachedView(int viewId) {
    if (this.views == null) {
        this.views = new HashMap();
    }

    View cachedView = (View)this.views.get(viewId);
    if (cachedView == null) {
        View found = this.findViewById(viewId);
        this.views.put(viewId, found);
        return found;
    } else {
        return cachedView;
    }
}
}
