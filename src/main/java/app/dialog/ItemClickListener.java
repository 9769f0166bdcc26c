/*
 * Row click handler for the list dialog: when the adapter has a listener, that listener receives
 * the row's position from the holder, and the list dialog is dismissed whether a listener is set
 * or not.
 */
package app.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ItemClickListener implements View.OnClickListener {
    
    public final ListDialog.Holder holder;
    
    public ItemClickListener(ListDialog.Holder holder, SelectListAdapter dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View it) {
        Function1 function1 = this.dialog.getListener();
        if (function1 != null) {
            Unit unused = (Unit) function1.invoke(this.holder.getPosition());
        }
        this.dialog.getListDialog().dismiss();
    }
    
    public final SelectListAdapter dialog;
}
