/*
 * Serves as the ok action of the permission alert. It opens a permission details screen for this
 * app and falls back to the standard app details settings page when the first intent cannot be
 * started. Both attempts use the dialog's context and package name.
 */
package app.browser.util;

import android.content.Intent;
import android.net.Uri;

import app.dialog.BaseDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 打开权限设置
 */
public final class OpenPermissionSettings extends Lambda implements Function1 {
    public final BaseDialog dialog;

    public OpenPermissionSettings(BaseDialog dialog) { super(1); this.dialog = dialog; }

    @Override
    public Object invoke(Object obj) {
        if ((BaseDialog) obj == null) {
            Intrinsics.throwJavaNpe("it");
            throw null;
        }

        try {
            Intent localIntent = new Intent("com.android.setting.ACTION_GET_PERMISSION_DETAILS");
            localIntent.putExtra("packagename", dialog.getContext().getPackageName());
            dialog.getContext().startActivity(localIntent);
        } catch (Exception e) {
            Intent localIntent = new Intent();
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", dialog.getContext().getPackageName(), null));
            dialog.getContext().startActivity(localIntent);
        }

        return Unit.INSTANCE;
    }
}
