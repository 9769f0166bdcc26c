/*
 * Runnable that moves the fullscreen float button to the X and Y stored in settings. The position
 * is applied only when both values are zero or more; for example X 120 with Y -1 leaves the button
 * where the layout put it, and the lookup is skipped altogether.
 */
package app.browser.handlers;

import android.widget.ImageView;

import com.quamevel.browser.KTActivityMain;
import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;

import kotlin.jvm.internal.Intrinsics;

public final class RestoreFloatPosition implements Runnable {
    public final  KTActivityMain  activity;

    @Override
    public final void run() {
        if (KTSettings.INSTANCE.getFloatX() >= 0 && KTSettings.INSTANCE.getFloatY() >= 0) {
            ImageView imageView = (ImageView) this.activity.findView(R.id.ed);
            Intrinsics.checkNotNullExpressionValue(imageView, "iv_main_fullscreen_float");
            imageView.setX(KTSettings.INSTANCE.getFloatX());
            ImageView imageView2 = (ImageView) this.activity.findView(R.id.ed);
            Intrinsics.checkNotNullExpressionValue(imageView2, "iv_main_fullscreen_float");
            imageView2.setY(KTSettings.INSTANCE.getFloatY());
        }
    }

    public RestoreFloatPosition(KTActivityMain kTActivityMain) {
        this.activity = kTActivityMain;
    }
}
