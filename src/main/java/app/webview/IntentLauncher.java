/*
 * When invoked, starts the stored Intent from the dialog's context and returns Unit. The single
 * argument is ignored. Only the dialog and the intent are kept from the constructor.
 */
package app.webview;

import android.content.Intent;
import app.dialog.BaseDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class IntentLauncher extends Lambda implements Function1 {

    public final BaseDialog view;

    public final Intent intent;

    @Override
    public Object invoke(Object obj) {
        this.view.getContext().startActivity(this.intent);
        return Unit.INSTANCE;
    }

    public IntentLauncher(BaseDialog view, List list, Intent intent) {
        super(1);
        this.view = view;
        this.intent = intent;
    }
}
