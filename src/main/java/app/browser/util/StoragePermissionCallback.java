/*
 * Handles a denied storage permission: it shows an alert whose ok button opens the app's
 * permission settings, then runs the optional onDenied callback.
 */
package app.browser.util;

import android.app.Activity;

import app.permission.PermissionManager;
import app.util.ResourceHelper;
import app.dialog.BaseDialog;

import com.quamevel.browser.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * 权限请求结果处理
 */
public final class StoragePermissionCallback extends PermissionManager.PermissionsResultAction {
	public final Activity activity;
	public final kotlin.jvm.functions.Function0 onDenied;
	public final kotlin.jvm.functions.Function0 onGranted;

	/**
	 * 构造函数
	 */
	public StoragePermissionCallback(Activity activity, kotlin.jvm.functions.Function0 onDenied, kotlin.jvm.functions.Function0 onGranted) {
		super();
		this.activity = activity;
		this.onDenied = onDenied;
		this.onGranted = onGranted;
	}

	/**
	 * 权限申请被拒绝
	 */
	@Override
	public void onPermissionDenied(String permission) {
		if (permission == null) {
			Intrinsics.throwJavaNpe("permission");
			throw null;
		}

		// The dialog is passed to its own ok action so that the settings intent can use its
		// context.
		BaseDialog dialog = new BaseDialog(activity);
		dialog.message = ResourceHelper.instance.getString(R.string.str_global_permission_alert);
		dialog.okAction = new OpenPermissionSettings(dialog);
		dialog.show();

		// onDenied may be null; it is called as soon as show() returns, not after the user answers
		// the alert.
		if (onDenied != null) {
			onDenied.invoke();
		}
	}
}
