/*
 * Shows recent search inputs, loaded from InputRecentDao through RecentSourceFactory, with one
 * RecentInputHolder per entry. Binding styles the content text, fills it with the entry's
 * keywords, and shows or hides the delete button to match deleteMode. The button changes only when
 * its visibility differs from the mode, and it animates only when the holder's root view has a
 * parent, so rebinding in the same mode does nothing and rows not yet attached skip the animation.
 */
package app.input.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.Api;
import app.home.recent.RecentInputHolder;
import app.ui.ViewUtils;
import c.d.d.g.a.adapter.AdapterBase;
import c.d.d.g.a.holder.ItemHolder;
import app.util.ResourceHelper;
import com.quamevel.browser.R;
import com.quamevel.browser.global.bean.KTInputRecent;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RecentInputAdapter extends AdapterBase {

    /**
     * Flag that toggles the visibility of the delete button for each recent item.
     * When true the delete buttons are shown; when false they are hidden.
     */
    public boolean deleteMode;

    @Override
    public void bindViewHolder(ItemHolder itemHolder, int position) {
        KTInputRecent item;

        RecentInputHolder holder = (RecentInputHolder) itemHolder;
        // A holder of another type fails the cast above with ClassCastException before this check.
        if (holder == null) {
            Intrinsics.throwJavaNpe("holder");
            throw null;
        }

        // Set text color and background for the content TextView
        TextView contentView = holder.recentContentTv;
        Intrinsics.checkNotNullExpressionValue(contentView, "holder.recentContentTv");
        // Reapplied on every bind, so each holder gets the default text color and input
        // background.
        contentView.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
        contentView = holder.recentContentTv;
        Intrinsics.checkNotNullExpressionValue(contentView, "holder.recentContentTv");
        // Mask 2: the argument passed as 0 takes its default.
        contentView.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.drawable.drawable_input_bg, 0, 2, null));

        // Retrieve the corresponding KTInputRecent list item and bind its keywords to the content view
        contentView = holder.recentContentTv;
        Intrinsics.checkNotNullExpressionValue(contentView, "holder.recentContentTv");
        ArrayList<KTInputRecent> items = getItems();
        // Text is null when there are no items or the entry at this position is null; a position
        // outside the list makes get throw IndexOutOfBoundsException.
        contentView.setText((items == null || (item = (KTInputRecent) items.get(position)) == null) ? null : item.getKeyWords());

        if (deleteMode) {
            View view = holder.recentDeleteV;
            Intrinsics.checkNotNullExpressionValue(view, "holder.recentDeleteV");
            // Only acts when the button is hidden, so rebinding a row already in delete mode
            // neither animates nor changes it.
            if (view.getVisibility() != View.VISIBLE) {
                if (holder.getRootView().getParent() != null) {
                    view = holder.recentDeleteV;
                    // The show animation starts before the view is made visible, and only when the
                    // row is attached to a parent.
                    ViewUtils.startViewAnimation(Api.companion, R.anim.l, view);
                }
                view = holder.recentDeleteV;
                Intrinsics.checkNotNullExpressionValue(view, "holder.recentDeleteV");
                view.setVisibility(View.VISIBLE);
                return;
            }
        }

        if (!deleteMode) {
            View view = holder.recentDeleteV;
            Intrinsics.checkNotNullExpressionValue(view, "holder.recentDeleteV");
            if (view.getVisibility() == View.VISIBLE) {
                view = holder.recentDeleteV;
                Intrinsics.checkNotNullExpressionValue(view, "holder.recentDeleteV");
                // Hidden first and then animated, the reverse order of the show path.
                view.setVisibility(View.GONE);
                if (holder.getRootView().getParent() != null) {
                    view = holder.recentDeleteV;
                    ViewUtils.startViewAnimation(Api.companion, R.anim.m, view);
                }
            }
        }
    }

    @Override
    public Function0<ArrayList<KTInputRecent>> fetchItems() {
        return RecentSourceFactory.INSTANCE;
    }

    @Override
    public ItemHolder createViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Creates a layout view using ViewUtils helper
        View view = ViewUtils.inflateView(parent, R.layout.a4, parent, false, "LayoutInflater.from(pare\u2026cent_item, parent, false)");
        return new RecentInputHolder(view);
    }
}
