/*
 * Single-choice list dialog: a SingleColumnGrid backed by a SelectListAdapter becomes the custom
 * view, and the OK and Cancel buttons are removed, so choosing a row is what closes it.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.ui.widget.list.SingleColumnGrid;
import c.d.d.g.a.holder.ItemHolder;

import com.quamevel.browser.R;
import com.quamevel.kutogroup.view.list.KTViewGrid;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListDialog extends BaseDialog {

    public ListDialog(Activity activity, String[] items, int selectItemIndex,
                      Function1<? super Integer, Unit> listener) {
        super(activity);

        this.showTitleDivider = true;

        KTViewGrid list = new SingleColumnGrid(activity);
        list.setAdapter(new SelectListAdapter(this, items, activity, listener, selectItemIndex));

        this.customView = list;

        // Null texts hide both buttons, and show() then also hides the bottom spacer.
        this.setOkText(null);
        this.setCancelText(null);
    }
    
    public static final class Holder extends ItemHolder {
        
        public final TextView label;
        
        public Holder(View view) {
            super(view);
            // Holds the row's text view, found once when the holder is built.
            this.label = (TextView) view.findViewById(R.id.tv_dialog_select_list_item_text);
        }
    }
}
