/*
 * Settings-style screen that lists history through its own HistoryAdapter. initViews attaches the
 * adapter to the recycler and wires HistoryClickAction 0 and 1 to the navigation bar's left and
 * right buttons. It also wires the delete text to DeleteButtonClickListener, and reload recolors
 * the bottom bar and the delete text. Views are found through findCachedView, which memoizes
 * findViewById results in a lazily created map. The map is cleared when the view is destroyed or
 * when clearViewCache is called.
 */
package app.history.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.history.adapter.HistoryAdapter;
import app.ui.settings.SettingsBaseFragment;
import app.util.ResourceHelper;

import com.quamevel.browser.R;
import com.quamevel.kutogroup.view.KTViewNavigation;
import com.quamevel.kutogroup.view.list.KTViewRecycler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import unnamed.HistoryClickAction;

/**
 * A history fragment.
 */
public final class HistoryFragment extends SettingsBaseFragment {
    /**
     * The delete flow reads and clears this adapter's checked states through this field.
     */
    public final HistoryAdapter adapter = new HistoryAdapter();

    /**
     * Maps a view id to its view; it stays null until the first lookup.
     */
    public HashMap cachedViews;

    /**
     * Handles the BACK key.
     * 
     * @return Always true; the back press is consumed.
     */
    @Override
    public boolean handleBackPress() {
        // In selection mode, back runs the navigation bar's right button action instead of leaving
        // the screen.
        if (adapter.getSelectionMode()) {
            // This throws a NullPointerException if the navigation bar cannot be found.
            Function1<View, Unit> rightClickListener = ((KTViewNavigation) findCachedView(R.id.ga))
                    .getRightClickListener();
            if (rightClickListener != null) {
                KTViewNavigation navigation = (KTViewNavigation) findCachedView(R.id.ga);
                Intrinsics.checkExpressionValueIsNotNull(navigation, "nb_navigation_bar");
                rightClickListener.invoke(navigation);
            }
        } else {
            super.handleBackPress();
        }
        return true;
    }

    @Override
    public void reload() {
        LinearLayout historyBottom = (LinearLayout) findCachedView(R.id.ft);
        Intrinsics.checkExpressionValueIsNotNull(historyBottom, "ly_history_bottom");
        historyBottom
                .setBackground(ResourceHelper.getDrawable$default(ResourceHelper.INSTANCE, R.color.color_float_light_bg, 0, 2, null));
        ((TextView) findCachedView(R.id.j9)).setTextColor(
                ResourceHelper.INSTANCE.getColorStateList(R.color.color_text));
    }

    @Override
    public String getLogTag() {
        return "KTFragmentHistory";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aa;
    }

    @Override
    public void initViews(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        KTViewRecycler rv_list = (KTViewRecycler) findCachedView(R.id.gu);
        Intrinsics.checkExpressionValueIsNotNull(rv_list, "rv_list");
        rv_list.setAdapter(adapter);
        ((KTViewNavigation) findCachedView(R.id.ga))
                .setLeftClickListener(
                        new HistoryClickAction(0, this));
        ((KTViewNavigation) findCachedView(R.id.ga))
                .setRightClickListener(
                        new HistoryClickAction(1, this));
        ((TextView) findCachedView(R.id.j9))
                .setOnClickListener(new DeleteButtonClickListener(this));
    }
    
    public View findCachedView(int id) {
        if (cachedViews == null) {
            cachedViews = new HashMap<>();
        }
          
        // A lookup that found nothing stores null, so the same id is searched again on the next
        // call.
        View cachedView = (View) cachedViews.get(id);
        if (cachedView == null) {
            View view = getView();
            if (view == null) {
                // Before the view exists, or after it is gone, this returns null without caching
                // anything.
                return null;
            }
            cachedView = view.findViewById(id);
            cachedViews.put(id, cachedView);
        }
        return cachedView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(cachedViews != null) {
            // Clearing the map stops views from the destroyed layout from being returned once a
            // new layout is created.
            cachedViews.clear();
        }
    }

    @Override
    public void clearViewCache() {
        if(cachedViews != null) {
            cachedViews.clear();
        }
    }
}
