/*
 * Click handler that flips the clicked view's activated state. Because it keeps no data, one
 * shared INSTANCE serves every view.
 */
package app.download.action;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ToggleClickListener implements View.OnClickListener {

    public static final ToggleClickListener INSTANCE = new ToggleClickListener();

    @Override
    public final void onClick(View it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        it.setActivated(!it.isActivated());
    }
}
