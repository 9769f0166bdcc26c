/*
 * OK action for the delete confirmation dialog: when invoked it opens a loading popup on the
 * dialog's activity, with a DeleteCallback that carries out the deletion, and returns Unit.
 */
package app.bookmarks.action;

import app.dialog.BaseDialog;
import app.dialog.LoadingPopup;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConfirmDeleteAction extends Lambda implements Function1 {
    public final BaseDialog         dialog;
    public final DeleteClickListener        deleteListener;

    public ConfirmDeleteAction(BaseDialog baseDialog, DeleteClickListener deleteClickListener) {
        super(1);
        this.dialog         = baseDialog;
        this.deleteListener = deleteClickListener;
    }

    @Override
    public final Object  invoke(Object o) {
        // The argument only has to be non-null; the activity comes from the stored dialog, not
        // from it.
        if ((BaseDialog) o != null) {
            LoadingPopup loadingPopup = new LoadingPopup(this.dialog.activity, new DeleteCallback(this));
            loadingPopup.prepareAndShow();
            return Unit.INSTANCE;
        }
        Intrinsics.throwJavaNpe("it");
        throw null;
    }
}
