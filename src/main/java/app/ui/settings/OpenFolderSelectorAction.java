/*
 * Handed to BrowserUtils.requestPermissions by PermissionRequestClickListener; when invoked, it
 * starts KTActivitySelectFolder from the settings fragment's activity.
 */
package app.ui.settings;

import android.app.Activity;
import android.content.Intent;

import com.quamevel.browser.KTActivitySelectFolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenFolderSelectorAction extends Lambda<Unit> implements Function0<Unit> {

    public final PermissionRequestClickListener owner;

    public OpenFolderSelectorAction(PermissionRequestClickListener permissionRequestClickListenerVar) {
        super(0);
        this.owner = permissionRequestClickListenerVar;
    }

    @Override
    public Unit invoke() {
        // owner.owner is the SettingsMainFragment; if it is no longer attached to an activity,
        // nothing starts.
        Activity activity = this.owner.owner.getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(this.owner.owner.getActivity(), KTActivitySelectFolder.class));
        }
        return Unit.INSTANCE;
    }
}
