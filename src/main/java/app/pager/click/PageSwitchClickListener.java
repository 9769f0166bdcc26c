/*
 * Click handler that moves a ViewPager to a page index fixed when the listener is built.
 */
package app.pager.click;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class PageSwitchClickListener implements View.OnClickListener {
    public final ViewPager pager;
    public final int pageIndex;

    public PageSwitchClickListener(ViewPager pager, int pageIndex) {
        this.pager = pager;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void onClick(View it) {
        // The true flag makes ViewPager scroll smoothly to the page instead of jumping.
        this.pager.setCurrentItem(this.pageIndex, true);
    }
}
