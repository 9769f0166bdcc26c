/*
 * Opens a confirmation dialog asking to delete all, using the fragment's activity. The confirm
 * button runs a RecentDeleteAction built with this action. If the fragment has no activity, it
 * throws a NullPointerException instead of showing anything.
 */
package app.home.input;

import app.util.ResourceHelper;
import app.dialog.BaseDialog;
import com.quamevel.browser.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeleteAllDialogAction extends Lambda implements Function0 {
    public final EmptyInputFragment fragment;

    public final Object invoke() {
        EmptyInputFragment emptyInputFragment = this.fragment;
        androidx.fragment.app.FragmentActivity activity = emptyInputFragment.getActivity();
        if (activity != null) {
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            BaseDialog baseDialog = new BaseDialog(activity);
            baseDialog.message = ResourceHelper.instance.getString(R.string.str_global_delete_all) + " ?";
            baseDialog.setOkText(ResourceHelper.instance.getString(R.string.str_global_confirm));
            baseDialog.okAction = new RecentDeleteAction(this);
            baseDialog.show();
            return Unit.INSTANCE;
        }
        // Reached only when getActivity() returned null.
        Intrinsics.throwNpe();
        throw null;
    }

    public DeleteAllDialogAction(EmptyInputFragment emptyInputFragment) {
        super(0);
        this.fragment = emptyInputFragment;
    }
}
