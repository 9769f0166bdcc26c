package app.bookmarks.listener;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.bookmarks.load.BookmarksAdapter;
import app.util.ResourceHelper;

import com.quamevel.browser.R;
import com.quamevel.kutogroup.view.KTViewNavigation;

/**
 * Long press on a bookmark row: enters edit mode with only that row checked and slides the edit
 * bar in. Not consumed in edit mode or on the "up" row.
 */
public final class ProviderConfig implements View.OnLongClickListener {
    public final BookmarkHolder fragment;

    public ProviderConfig(BookmarkHolder holder) {
        this.fragment = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        BookmarksAdapter adapter = fragment.getBookmarksAdapter();
        // Read before the list is redrawn for edit mode, which leaves rows without a position.
        int index = fragment.getItemIndex();
        if (adapter.editMode || (adapter.currentFolderId > 0 && index == 0)) {
            return false;
        }
        KTViewNavigation navigation = v.getRootView().findViewById(R.id.nb_navigation_bar);
        if (navigation != null) {
            navigation.setRightDrawable(ResourceHelper.instance.getDrawable(R.drawable.ic_settings_done));
            navigation.setLeftDrawable(ResourceHelper.instance.getDrawable(R.drawable.drawable_check));
        }
        fragment.footer.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.c);
        animation.setAnimationListener(new PaddingResetListener(this));
        fragment.footer.startAnimation(animation);
        adapter.selectedItems.clear();
        adapter.setEditMode(true);
        adapter.toggleSelection(index);
        return true;
    }
}
