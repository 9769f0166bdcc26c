/*
 * Default dialog action: it dismisses the dialog captured at construction, ignores its argument,
 * and returns Unit, which the click listeners treat as a result other than true.
 */
package app.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DismissAction extends Lambda<Object> implements Function1<BaseDialog, Object> {
    
    public final BaseDialog dialog;
    
    public DismissAction(BaseDialog baseDialog) {
        super(1);
        dialog = baseDialog;
    }
    
    @Override
    public Object invoke(BaseDialog it) {
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
