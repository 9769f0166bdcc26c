/*
 * Runs when the show animation ends. It stores a half-size snapshot of the tab fragment's view in
 * the tab manager and scrolls the active tab list to the current tab. It then clears the tab
 * fragment's animation and background, hides it synchronously and blends the status bar for the
 * current page. A missing view throws a NullPointerException, but a missing activity or fragment
 * manager only skips the hide.
 */
package app.tab.animation;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.tab.TabManager;
import app.ui.anim.AnimationListenerAdapter;
import app.util.BitmapUtils;
import com.quamevel.browser.R;
import com.quamevel.browser.tab.view.KTViewTab;
import kotlin.jvm.internal.Intrinsics;

public final class TabShowAnimEndListener extends AnimationListenerAdapter {
    public final TabEditFragment fragment;

    @Override
    public void onAnimationEnd(Animation animation) {
        BitmapUtils bitmapUtils = BitmapUtils.INSTANCE;
        TabManager tabManager = TabManager.instance;
        View view = TabManager.instance.getTabFragment().getView();
        if (view != null) {
            Intrinsics.checkExpressionValueIsNotNull((Object) view, "KTTab.tabFragment.view!!");
            // RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888.
            Bitmap.Config rgb_565 = Bitmap.Config.RGB_565;
            View view2 = this.fragment.getView();
            if (view2 != null) {
                Intrinsics.checkExpressionValueIsNotNull((Object) view2, "view!!");
                // Both dimensions come from this fragment's view, not the tab fragment's, and are
                // halved with integer division. A 1080x1920 view gives a 540x960 capture, and an
                // odd 1081 width also gives 540.
                int width = view2.getWidth() / 2;
                View view3 = this.fragment.getView();
                if (view3 != null) {
                    Intrinsics.checkExpressionValueIsNotNull((Object) view3, "view!!");
                    // Half-size snapshot of the tab page
                    Bitmap captureView = bitmapUtils.captureView(view, rgb_565, width, view3.getHeight() / 2);
                    tabManager.setSnapshot(captureView);
                    // Only the list matching the current mode is scrolled, each to its own stored
                    // index, with false and no callback passed.
                    if (TabManager.instance.isPrivacyMode()) {
                        this.fragment.getTabPrivacyView().moveToPosition(TabManager.instance.getPrivateIndex(), false, null);
                    } else {
                        this.fragment.getTabNormalView().moveToPosition(TabManager.instance.getNormalIndex(), false, null);
                    }
                    View view4 = TabManager.instance.getTabFragment().getView();
                    if (view4 != null) {
                        // The snapshot is taken above, before the animation is cleared and the
                        // fragment hidden.
                        view4.clearAnimation();
                        View view5 = TabManager.instance.getTabFragment().getView();
                        if (view5 != null) {
                            Intrinsics.checkExpressionValueIsNotNull((Object) view5, "KTTab.tabFragment.view!!");
                            view5.setBackground(null);
                            FragmentActivity activity = this.fragment.getActivity();
                            if (activity != null) {
                                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                                if (fragmentManager != null) {
                                    // Hide the tab fragment at once
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    fragmentTransaction.hide(TabManager.instance.getTabFragment());
                                    // commitNow applies the hide at once, so the fragment is
                                    // already hidden when the status-bar blend below runs.
                                    fragmentTransaction.commitNow();
                                }
                            }
                            TabEditFragment tabEditFragment = this.fragment;
                            ViewPager viewPager = (ViewPager) tabEditFragment.findCachedViewById(R.id.lk);
                            Intrinsics.checkExpressionValueIsNotNull((Object) viewPager, "vp_tab");
                            // An offset of 0 blends as if the current page were fully settled, the
                            // same values onPageScrolled reports at rest.
                            TabEditFragment.blendStatusBarColor$default(tabEditFragment, viewPager.getCurrentItem(), 0.0f, 2, null);
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public TabShowAnimEndListener(TabEditFragment tabEditFragment) {
        this.fragment = tabEditFragment;
    }
}
