/*
 * Reacts to the default-browser switch being flipped. Turning it on while isAppDefaultBrowser is
 * false may first open the app details settings. It then posts SetDefaultBrowserRunnable on the
 * window's decor view, which opens KTActivitySetOrClearDefault 300 ms later. Turning it off while
 * the app is the default opens that same activity at once. The other two combinations do nothing.
 */
package app.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import app.browser.util.DefaultBrowserKt;
import com.quamevel.browser.KTActivitySetOrClearDefault;
import com.quamevel.kutogroup.view.KTViewSwitch;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultBrowserSwitchListener extends Lambda<Unit> implements Function2<KTViewSwitch, Boolean, Unit> {

    /**
     * Settings fragment that provides the context and activity for the screens started here.
     */
    public final SettingsMainFragment owner;

    public DefaultBrowserSwitchListener(SettingsMainFragment settingsMainFragmentVar) {
        super(2);
        this.owner = settingsMainFragmentVar;
    }

    @Override
    public Unit invoke(KTViewSwitch kTViewSwitch, Boolean bool) {
        KTViewSwitch kTViewSwitch2 = kTViewSwitch;
        boolean booleanValue = bool.booleanValue();
        if (kTViewSwitch2 == null) {
            Intrinsics.throwJavaNpe("<anonymous parameter 0>");
            throw null;
        }
        if (!booleanValue || DefaultBrowserKt.isAppDefaultBrowser()) {
            if (!booleanValue && DefaultBrowserKt.isAppDefaultBrowser()) {
                Context context = this.owner.getContext();
                if (context != null) {
                    // Unlike the delayed path, a detached fragment on this path throws a
                    // NullPointerException.
                    context.startActivity(new Intent(this.owner.getContext(), KTActivitySetOrClearDefault.class));
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } else {
            // The app details settings open only when isDefaultBrowser reports false; the delayed
            // step below runs in both cases.
            if (!DefaultBrowserKt.isDefaultBrowser()) {
                Context context2 = this.owner.getContext();
                if (context2 != null) {
                    Intrinsics.checkExpressionValueIsNotNull(context2, "context!!");
                    DefaultBrowserKt.openAppDetailsSettings(context2);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            // A missing activity, window or decor view skips the delayed start without any error.
            Activity activity = this.owner.getActivity();
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        decorView.postDelayed(new SetDefaultBrowserRunnable(this), 300);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
