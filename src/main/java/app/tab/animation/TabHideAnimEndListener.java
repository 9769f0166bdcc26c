/*
 * Runs when a hide animation ends. It clears the tab fragment's background, colours the status bar
 * with the global background colour, picks matching light or dark status-bar icons and finally
 * posts a TAB_HIDE event. The tab fragment's view and this fragment's activity must both exist: if
 * either is null, a NullPointerException is thrown and no event is posted.
 */
package app.tab.animation;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

import app.browser.util.EventPoster;
import app.settings.AppConfig;
import app.tab.TabManager;
import app.ui.anim.AnimationListenerAdapter;
import app.util.ResourceHelper;
import com.quamevel.browser.R;
import kotlin.jvm.internal.Intrinsics;

public final class TabHideAnimEndListener extends AnimationListenerAdapter {
    public final TabEditFragment fragment;

    @Override
    public void onAnimationEnd(Animation animation) {
        View view = TabManager.instance.getTabFragment().getView();
        if (view != null) {
            Intrinsics.checkExpressionValueIsNotNull((Object) view, "KTTab.tabFragment.view!!");
            view.setBackground(null);
            Activity activity = this.fragment.getActivity();
            if (activity != null) {
                Intrinsics.checkExpressionValueIsNotNull((Object) activity, "activity!!");
                int color = ResourceHelper.instance.getColor(R.color.color_global_bg);
                Intrinsics.checkParameterIsNotNull(activity, "activity");
                // Tint the status bar and pick the icon style for it
                if (Build.VERSION.SDK_INT >= 21) {
                    try {
                        // Without drawing the system bar backgrounds, the colour set below has no
                        // effect.
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        Window window = activity.getWindow();
                        Intrinsics.checkExpressionValueIsNotNull((Object) window, "activity.window");
                        window.setStatusBarColor(color);
                        // Light status-bar icons only exist from API 23, so below that only the
                        // colour is applied.
                        if (Build.VERSION.SDK_INT >= 23) {
                            Window window2 = activity.getWindow();
                            Intrinsics.checkExpressionValueIsNotNull((Object) window2, "activity.window");
                            View decorView = window2.getDecorView();
                            // A light colour gets dark icons by setting
                            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, while a dark colour clears that
                            // flag.
                            if (!ResourceHelper.instance.isDarkColor(color)) {
                                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            } else if ((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) > 0) {
                                // XOR only turns the flag off here because the check above proved
                                // it is set. An unconditional XOR would switch it on for a dark
                                // colour.
                                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        }
                    } catch (Exception e2) {
                        // Any failure while styling the window is printed and swallowed, so the
                        // TAB_HIDE event below is still posted.
                        e2.printStackTrace();
                    }
                }
                EventPoster.postEvent$default(EventPoster.instance, AppConfig.EventCode.TAB_HIDE, null, null, 6, null);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public TabHideAnimEndListener(TabEditFragment tabEditFragment) {
        this.fragment = tabEditFragment;
    }
}
