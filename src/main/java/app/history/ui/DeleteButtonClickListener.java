/*
 * Click handler for the history delete button that asks for confirmation before anything is
 * removed. It builds a BaseDialog whose message is singular or plural depending on the checked
 * count, followed by a question mark. It sets the confirm label and installs ConfirmDeleteAction
 * as the OK action. That action holds this listener, so the later deletion can reach the
 * fragment's adapter.
 */
package app.history.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.dialog.BaseDialog;
import app.ui.ViewUtils;
import app.util.ResourceHelper;

import com.quamevel.browser.R;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteButtonClickListener implements View.OnClickListener {

    public final HistoryFragment fragment;

    public DeleteButtonClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String textTail;
        String textHead;
        // confirmation before delete
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            BaseDialog dialog = new BaseDialog(activity);
            // Exactly one checked row gets the single-item text; zero or several get the
            // selected-items text.
            if (fragment.adapter.getCheckedCount() == 1) {
                textHead = ResourceHelper.INSTANCE.getString(R.string.str_global_delete_item);
            } else {
                textHead = ResourceHelper.INSTANCE.getString(R.string.str_global_delete_selected);
            }
            // The prompt is the chosen text with "?" appended.
            textTail = ViewUtils.appendTwo(new StringBuilder(), textHead, "?");
            dialog.message = textTail;
            dialog.setOkText(ResourceHelper.INSTANCE.getString(R.string.str_global_confirm));
            dialog.okAction = new ConfirmDeleteAction(dialog, this);
            dialog.show();
        } else {
            // A fragment that is not attached to an activity throws a NullPointerException.
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
