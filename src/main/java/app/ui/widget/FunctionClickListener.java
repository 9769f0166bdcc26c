package app.ui.widget;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * The type Function click listener.
 */
public final class FunctionClickListener implements View.OnClickListener {

    /**
     * The Action.
     */
    public final Function1 action;

    /**
     * Instantiates a new Function click listener.
     *
     * @param action the action
     */
    public FunctionClickListener(Function1 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View it) {
        // The action receives the clicked view, and whatever it returns is ignored.
        action.invoke(it);
    }
}
