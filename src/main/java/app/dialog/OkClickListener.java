/*
 * Click handler for the OK button: it runs okAction and, unless that returns Boolean true,
 * dismisses through dismissAction, so Unit or false both lead to dismissal.
 */
package app.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class OkClickListener implements View.OnClickListener {
    
    public final BaseDialog dialog;
    
    public OkClickListener(BaseDialog baseDialog) {
        dialog = baseDialog;
    }
    
    @Override
    public final void onClick(View it) {
        if (!Intrinsics.areEqual(dialog.okAction.invoke(dialog), true)) {
            dialog.dismissAction.invoke(dialog);
        }
    }
}
