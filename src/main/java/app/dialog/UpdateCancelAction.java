/*
 * Cancel action of UpdateDialog: it logs the cancel event and, when the dialog's ignore box is
 * activated, also logs an ignore event and stores the current remote version code as the one to
 * ignore. It returns Unit, so the cancel listener then dismisses the dialog.
 */
package app.dialog;

import android.widget.LinearLayout;

import app.support.AppPrefs;
import app.support.RemoteSettings;
import app.support.StatsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 稍后提醒
 */
public final class UpdateCancelAction extends Lambda<Object> implements Function1<BaseDialog, Object> {

    public final UpdateDialog dialog;

    public UpdateCancelAction(UpdateDialog updateDialog) {
        super(1);
        dialog = updateDialog;
    }

    @Override
    public Object invoke(BaseDialog it) {
        StatsKt.logEvent("dialog_update_cancel");

        LinearLayout linearLayout = this.dialog.ignoreCheckBox;
        if (linearLayout.isActivated()) {
            StatsKt.logEvent("dialog_update_ignore");
            AppPrefs appPrefs = AppPrefs.instance;
            appPrefs.setIgnoreNotificationUpdateCode(RemoteSettings.INSTANCE.getInt("_current_version_code", false));
        }
        return Unit.INSTANCE;
    }
}
