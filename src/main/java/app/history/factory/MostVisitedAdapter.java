/*
 * List adapter for the most visited shortcuts. Its items come from ShortcutListFactory, which asks
 * HistoryDao for the top visited entries. Each row shows the shortcut icon and its title in the
 * default text color, plus a delete view whose visibility follows editMode. setEditMode refreshes
 * only when the value actually changes. Binding plays a show or hide animation only when the
 * delete view's visibility is about to flip.
 */
package app.history.factory;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.Api;
import app.home.holder.MostVisitedHolder;
import app.ui.ViewUtils;
import c.d.d.g.a.adapter.AdapterBase;
import c.d.d.g.a.holder.ItemHolder;
import app.util.ResourceHelper;

import com.quamevel.browser.R;
import com.quamevel.browser.global.bean.KTHistory;
import com.quamevel.browser.global.bean.KTShortcut;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * An adapter for the most visited bar.
 */
public final class MostVisitedAdapter extends AdapterBase {

    public boolean editMode;

    @Override
    public ItemHolder createViewHolder(ViewGroup parent, int viewType) {
        if (parent != null) {
            return new MostVisitedHolder(ViewUtils.inflateView(parent, R.layout.ap, parent, false, "LayoutInflater.from(pare\u2026      false\n            )"));
        } else {
            // A null parent ends in a NullPointerException instead of returning a holder.
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void bindViewHolder(ItemHolder holder, int position) {
        MostVisitedHolder h = (MostVisitedHolder) holder;
        Intrinsics.checkParameterIsNotNull(h, "holder");
        KTShortcut icon = h.getHistory();
        h.getIconView().setShortcut(icon);
        TextView mostVisitedTitleTv = h.getTitleView();
        Intrinsics.checkExpressionValueIsNotNull(mostVisitedTitleTv, "holder.mostVisitedTitleTv");
        mostVisitedTitleTv.setText(icon.title);
        h.getTitleView().setTextColor(ResourceHelper.INSTANCE.getColor(R.color.color_text_default));
        // When entering edit mode, the view is animated in only if it is not yet visible, so
        // rebinding a row that already shows it does not replay the animation.
        if (editMode && h.getDeleteView().getVisibility() != View.VISIBLE) {
            ViewUtils.startViewAnimation(Api.companion, R.anim.l, h.getDeleteView());
        }
        // When leaving edit mode, a visible delete view gets the exit animation; the line after
        // this sets the final visibility in every case.
        if (!editMode && h.getDeleteView().getVisibility() == View.VISIBLE) {
            ViewUtils.startViewAnimation(Api.companion, R.anim.m, h.getDeleteView());
        }
        h.getDeleteView().setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    public final void setEditMode(boolean value) {
        // An unchanged value returns without calling refresh.
        if(this.editMode != value) {
            this.editMode = value;
            refresh(false);
        }
    }

    @Override
    public Function0<ArrayList<KTHistory>> fetchItems() {
        return ShortcutListFactory.INSTANCE;
    }
}
