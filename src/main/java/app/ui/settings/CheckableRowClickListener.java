/*
 * Toggles the activated state of the tapped option row, then re-syncs the folder label so it is
 * enabled exactly when the bookmark row is activated.
 */
package app.ui.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevel.browser.R;
import kotlin.jvm.internal.Intrinsics;

public final class CheckableRowClickListener implements View.OnClickListener {

    public final AddBookmarksFragment fragment;

    public CheckableRowClickListener(AddBookmarksFragment addBookmarksFragment) {
        fragment = addBookmarksFragment;
    }

    @Override
    public final void onClick(View view) {
        if (view != null) {
            // A null view skips the toggle, but the label is still re-synced below.
            view.setActivated(!view.isActivated());
        }
        // The folder picker only applies when adding as a bookmark
        TextView textView = (TextView) fragment.findViewById(R.id.hx);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_add_bookmarks_folder");
        LinearLayout linearLayout = (LinearLayout) fragment.findViewById(R.id.fd);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "ly_add_bookmarks_bookmark");
        textView.setEnabled(linearLayout.isActivated());
    }
}
