/*
 * When the bottom menu's animation ends, gives the holder's RecyclerView a bottom padding equal to
 * the menu layout's height. This leaves room under the list for the menu and sets the other three
 * paddings to 0. A null list view is skipped.
 */
package app.download.list2;

import android.view.ViewGroup;
import android.view.animation.Animation;

import app.ui.anim.AnimationListenerAdapter;

public final class PaddingAnimationListener extends AnimationListenerAdapter {

    // 底部菜单显示后给列表留出底部空间
    @Override
    public void onAnimationEnd(Animation animation) {
        ViewGroup group = owner.getHolder().getRecyclerView();
        if (group != null) group.setPadding(0, 0, 0, owner.getHolder().getMenuLayout().getHeight());
    }

    public final SelectModeLongClickListener owner;

    public PaddingAnimationListener(SelectModeLongClickListener selectModeLongClickListener) {
        this.owner = selectModeLongClickListener;
    }
}
