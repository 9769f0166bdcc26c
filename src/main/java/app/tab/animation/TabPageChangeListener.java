/*
 * Keeps the tab editor in step with its tab ViewPager. While the user drags between pages, it
 * passes the position and offset on for the status-bar colour blend. When a page is selected, it
 * enables or disables the add and delete buttons. Scroll-state changes are ignored.
 */
package app.tab.animation;

import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import app.view.CalendarUtilsKt;
import app.settings.BrowserFlags;
import com.quamevel.browser.R;
import kotlin.jvm.internal.Intrinsics;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final TabEditFragment fragment;

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // position is the left-hand page and offset runs from 0 to 1 toward the next one. For
        // example, halfway from page 0 to page 1 gives position 0 and offset 0.5, which the blend
        // can interpolate.
        TabEditFragment.blendStatusBarStatic(fragment, position, offset);
    }

    @Override
    public void onPageSelected(int position) {
        // Add and delete are disabled on the private page unless full-screen mode is on. Any other
        // case enables both.
        if (position == 1 && !BrowserFlags.getFullScreen()) {
            FrameLayout flTabAdd = (FrameLayout) fragment.findCachedViewById(R.id.co);
            Intrinsics.checkExpressionValueIsNotNull((Object) flTabAdd, "fl_tab_add");
            CalendarUtilsKt.setEnabledRecursive(flTabAdd, false);
            FrameLayout flTabDelete = (FrameLayout) fragment.findCachedViewById(R.id.cs);
            Intrinsics.checkExpressionValueIsNotNull((Object) flTabDelete, "fl_tab_delete");
            CalendarUtilsKt.setEnabledRecursive(flTabDelete, false);
        } else {
            FrameLayout flTabAdd2 = (FrameLayout) fragment.findCachedViewById(R.id.co);
            Intrinsics.checkExpressionValueIsNotNull((Object) flTabAdd2, "fl_tab_add");
            CalendarUtilsKt.setEnabledRecursive(flTabAdd2, true);
            FrameLayout flTabDelete2 = (FrameLayout) fragment.findCachedViewById(R.id.cs);
            Intrinsics.checkExpressionValueIsNotNull((Object) flTabDelete2, "fl_tab_delete");
            CalendarUtilsKt.setEnabledRecursive(flTabDelete2, true);
        }
    }

    /**
     * No behaviour depends on the idle, dragging or settling states.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public TabPageChangeListener(TabEditFragment tabEditFragment) {
        this.fragment = tabEditFragment;
    }
}
