/*
 * On click, asks for external storage write and read permissions. It passes
 * OpenFolderSelectorAction as the action that opens the folder picker, and null as the last
 * argument.
 */
package app.ui.settings;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import app.browser.util.BrowserUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionRequestClickListener implements View.OnClickListener {

    public final SettingsMainFragment owner;

    public PermissionRequestClickListener(SettingsMainFragment settingsMainFragmentVar) {
        this.owner = settingsMainFragmentVar;
    }

    @Override
    public final void onClick(View view) {
        BrowserUtils browserUtils = BrowserUtils.instance;
        // A click while the fragment has no activity throws a NullPointerException instead of
        // requesting.
        FragmentActivity activity = this.owner.getActivity();
        if (activity != null) {
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            browserUtils.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, new OpenFolderSelectorAction(this), null);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
