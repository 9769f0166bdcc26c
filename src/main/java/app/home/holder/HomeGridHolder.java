/*
 * Holds the views of one home grid section, a clickable container, title and subtitle text, a
 * delete-all control and the grid, found by id in the passed item view. The constructor wires the
 * container click and the delete-all unfold and delete callbacks to listeners that each receive
 * this holder, so they can reach these fields when they run.
 */
package app.home.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.d.d.g.a.holder.GridHolderBase;
import com.quamevel.browser.R;
import com.quamevel.browser.global.view.KTViewDeleteAll;
import com.quamevel.kutogroup.view.list.KTViewGrid;

import kotlin.jvm.internal.Intrinsics;

public final class HomeGridHolder extends GridHolderBase {
    public HomeGridHolder(View view) {
        super(view);

        // Checked after super(view), so the base constructor has already received the view.
        if (view == null) {
            Intrinsics.throwJavaNpe("view");
            throw null;
        }
        // Wires up click listeners for container, delete button, etc.
        container = (LinearLayout) view.findViewById(R.id.fw);
        titleView = (TextView) view.findViewById(R.id.jb);
        subtitleView = (TextView) view.findViewById(R.id.jt);
        deleteAllView = (KTViewDeleteAll) view.findViewById(R.id.b6);
        gridView = (KTViewGrid) view.findViewById(R.id.d7);
        // All five fields are assigned above, so the listeners created from here on see them set.
        container.setOnClickListener(new MostVisitedEditClickListener(this));
        deleteAllView.setOnUnFoldListener(new MostVisitedEditLambda(this));
        deleteAllView.setOnDeleteListener(new DeleteAllDialogLambda(this));
    }

    public final LinearLayout container;
    public final TextView titleView;
    public final TextView subtitleView;
    public final KTViewDeleteAll deleteAllView;
    public final KTViewGrid gridView;
}
