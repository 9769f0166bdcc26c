/*
 * Passes a row click from the popup menu on to a two-argument callback, with the clicked row view
 * and its position, and then closes the popup.
 */
package app.menu.click;

import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    public final WebMenuPopup dialog;
    public final Function2 listener;

    public MenuItemClickListener(WebMenuPopup popup, Function2 listener) {
        this.dialog = popup;
        this.listener = listener;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Function2 function2 = this.listener;
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        function2.invoke(view, Integer.valueOf(i));
        // The popup closes after the callback returns, so the callback runs while the menu is
        // still showing.
        this.dialog.dismiss();
    }
}
