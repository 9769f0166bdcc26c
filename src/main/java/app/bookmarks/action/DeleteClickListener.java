/*
 * Click handler for the delete button: builds a confirmation dialog whose question depends on how
 * many items are selected and whose OK action is a ConfirmDeleteAction tied to this listener.
 */
package app.bookmarks.action;

import android.view.View;

import app.dialog.BaseDialog;
import app.util.ResourceHelper;

import androidx.fragment.app.FragmentActivity;

import com.quamevel.browser.R;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteClickListener implements View.OnClickListener {
    public final BookmarksFragment        fragment;

    public DeleteClickListener(BookmarksFragment bookmarksFragment) {
        this.fragment = bookmarksFragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = this.fragment.getActivity();
        // The fragment must be attached to an activity; otherwise a NullPointerException is thrown
        // here.
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
        BaseDialog baseDialog       = new BaseDialog(activity);
        StringBuilder sb   = new StringBuilder();
        BookmarksFragment bookmarksFragment = this.fragment;
        ResourceHelper resourceHelper = ResourceHelper.instance;
        // Exactly one selected item picks the single-item wording; zero or more than one both use
        // the selected-items wording, and a question mark is appended either way.
        sb.append(bookmarksFragment.adapter.selectedCount() == 1 ? resourceHelper.getString(R.string.str_global_delete_item) : resourceHelper.getString(R.string.str_global_delete_selected));
        sb.append("?");
        baseDialog.message = sb.toString();
        baseDialog.setOkText(resourceHelper.getString(R.string.str_global_confirm));
        baseDialog.okAction = new ConfirmDeleteAction(baseDialog, this);
        baseDialog.show();
    }
}
