package app.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.home.event.BookmarksFragment;
import app.home.event.HistoryFragment;
import app.home.event.RecommendFragment;

public final class HomePagerAdapter extends FragmentPagerAdapter {

    public HomePagerAdapter(FragmentManager fm) {
        // The pages are not handed the visibility hint, which androidx gives before they attach.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Always returns 3, whatever fm was passed to the constructor.
     */
    @Override
    public int getCount() {
        return 3;
    }

    // The pages in the order of the indicator: recommended sites, bookmarks, history.
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new RecommendFragment() : position == 1 ? new BookmarksFragment() : new HistoryFragment();
    }
}
