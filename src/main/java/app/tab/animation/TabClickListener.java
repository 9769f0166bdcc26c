/*
 * Starts the clear-all animation for the list the ViewPager shows: page 0 uses the normal tab
 * view, any other page the private one. A ValueAnimator runs from 0 to the view's item height and
 * feeds TabAnimationListener on every frame. PrivacyAnimEndListener then removes the tabs when it
 * ends.
 */
package app.tab.animation;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.quamevel.browser.R;
import com.quamevel.browser.tab.view.KTViewTab;

public final class TabClickListener implements View.OnClickListener {

    public final TabEditFragment fragment;

    @Override
    public final void onClick(View view) {
        KTViewTab tab = ((ViewPager) fragment.findCachedViewById(R.id.lk)).getCurrentItem() == 0 ? fragment.getTabNormalView() : fragment.getTabPrivacyView();
        // With an item height of zero or less, nothing animates and no tabs are removed.
        if (tab.getItemHeight() > 0) {
            ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, (float) tab.getItemHeight());
            ofFloat.addUpdateListener(new TabAnimationListener(ofFloat, this, tab));
            ofFloat.addListener(new PrivacyAnimEndListener(this, tab));
            ofFloat.start();
        }
    }

    public TabClickListener(TabEditFragment tabEditFragment) {
        this.fragment = tabEditFragment;
    }
}
