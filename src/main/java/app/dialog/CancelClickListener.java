/*
 * Click handler for the cancel button: it runs the dialog's cancelAction and, unless that returns
 * Boolean true, then calls dismissAction, so an action keeps the dialog open by returning true.
 */
package app.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CancelClickListener implements View.OnClickListener {
    
    public final BaseDialog dialog;
    
    public CancelClickListener(BaseDialog baseDialog) {
        dialog = baseDialog;
    }
    
    @Override
    public final void onClick(View it) {
        if (!Intrinsics.areEqual(dialog.cancelAction.invoke(dialog), true)) {
            dialog.dismissAction.invoke(dialog);
        }
    }
}
