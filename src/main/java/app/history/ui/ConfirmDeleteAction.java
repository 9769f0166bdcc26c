/*
 * OK-button action for the delete confirmation dialog. It checks that its argument is non-null,
 * then shows a LoadingPopup on the dialog's activity, where DeleteSelectedCallback does the
 * deletion. It returns Unit.
 */
package app.history.ui;

import app.dialog.BaseDialog;
import app.dialog.LoadingPopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * A lambda for confirm action.
 */
public final class ConfirmDeleteAction extends Lambda implements Function1 {

    public final BaseDialog dialog;

    /**
     * The callback reaches the history fragment and its adapter through this listener's fragment
     * field.
     */
    public final DeleteButtonClickListener listener;

    public ConfirmDeleteAction(BaseDialog dialog, DeleteButtonClickListener listener) {
        super(1);
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "it");
        new LoadingPopup(this.dialog.activity, new DeleteSelectedCallback(this)).prepareAndShow();
        return Unit.INSTANCE;
    }
}
