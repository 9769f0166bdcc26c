/*
 * Opens the delete-confirmation dialog for the download rows checked in the fragment's adapter. It
 * builds a BaseDialog whose custom view holds a toggleable check and sets a DeleteConfirmAction as
 * the OK action. That action later reads the check and uses the stored view to schedule a list
 * refresh.
 */
package app.download.action;

import android.view.View;
import android.widget.TextView;

import app.dialog.BaseDialog;
import app.util.ResourceHelper;

import com.quamevel.browser.R;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteClickListener implements View.OnClickListener {

    public final DownloadFragment fragment;

    /**
     * DeleteConfirmAction posts its delayed refresh on this view; the local view inflated in
     * onClick is a different one that shadows this name.
     */
    public final View view;

    @Override
    public final void onClick(View v) {
        androidx.fragment.app.FragmentActivity activity = this.fragment.getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            BaseDialog dialog = new BaseDialog(activity);
            // Exactly one checked row picks the single-item title; zero or several checked rows
            // pick the delete-all title.
            dialog.title = (this.fragment.adapter.getCheckedCount() == 1) ? ResourceHelper.instance.getString(R.string.str_global_delete_item) : ResourceHelper.instance.getString(R.string.str_global_delete_all);
            View view = View.inflate(dialog.getContext(), R.layout.n, null);
            View check = view.findViewById(R.id.kx);
            Intrinsics.checkExpressionValueIsNotNull(check, "findViewById<View>(R.id.\u2026load_delete_source_check)");
            check.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.drawable.drawable_check, 0, 2, (Object) null));
            ((TextView) view.findViewById(R.id.ik)).setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
            // A click anywhere on the dialog body flips the root's activated state, and Android's
            // ViewGroup passes that state down to the check child that DeleteConfirmAction reads.
            view.setOnClickListener(ToggleClickListener.INSTANCE);
            dialog.customView = view;
            dialog.okAction = new DeleteConfirmAction(dialog, this);
            dialog.show();
        }
    }

    public DeleteClickListener(DownloadFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

}
