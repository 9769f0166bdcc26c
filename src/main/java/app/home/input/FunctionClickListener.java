/*
 * Adapts a Kotlin one-argument function to a click listener. Each click passes the clicked view to
 * the callback, and a null result fails the not-null check.
 */
package app.home.input;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionClickListener implements View.OnClickListener {
    public final Function1 callback;

    public final void onClick(View view) {
        Object invoke = this.callback.invoke(view);
        Intrinsics.checkExpressionValueIsNotNull(invoke, "invoke(...)");
    }

    public FunctionClickListener(Function1 function1) {
        this.callback = function1;
    }
}
