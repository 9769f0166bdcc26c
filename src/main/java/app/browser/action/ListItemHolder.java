/*
 * Holds the views of one menu row: a frame container, a second view stored as itemDivider, a title
 * text and the row view itself. Each is found once in the constructor so binding code reaches them
 * without repeated searches. A click anywhere on the row goes to a MenuClickListener built from
 * this holder and the row view.
 */
package app.browser.action;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.bookmark.dialog.MenuPopup;
import c.d.d.g.a.holder.ItemHolder;

import com.quamevel.browser.R;

import kotlin.jvm.internal.Intrinsics;

public final class ListItemHolder extends ItemHolder {
    public final FrameLayout frameContainer;
    public long selectedId;
    public final View itemDivider;
    public final TextView titleView;
    public final View itemView;
    public MenuPopup popup;

    public ListItemHolder(View view) {
        super(view);
        if (view == null) {
            Intrinsics.throwJavaNpe("view");
            throw null;
        }
        // findViewById returns null for an id that is missing from the row layout, so a layout
        // without these ids leaves the matching field null instead of failing here.
        this.frameContainer = (FrameLayout) view.findViewById(R.id.ch);
        this.itemDivider = view.findViewById(R.id.l3);
        this.titleView = (TextView) view.findViewById(R.id.jo);
        this.itemView = view;
        // The listener is attached only after every field is assigned, so it receives a holder
        // whose views are already in place.
        this.itemView.setOnClickListener(new MenuClickListener(this, view));
    }

    public final FrameLayout getFrameContainer() {
        return this.frameContainer;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }

    // The names MenuAdapter and MenuClickListener use: the row position and the row's views.
    public final int getItemId() {
        return getPosition();
    }

    public final View getMenuView() {
        return this.itemView;
    }

    /**
     * getIconFl and getFrameContainer return the same frame, getSmallIconV returns itemDivider,
     * and getTitleTv returns the same view as getTitleView.
     */
    public final FrameLayout getIconFl() {
        return this.frameContainer;
    }

    public final View getSmallIconV() {
        return this.itemDivider;
    }

    public final TextView getTitleTv() {
        return this.titleView;
    }
}
