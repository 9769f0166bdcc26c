/*
 * Ok action of the mobile-data warning: confirming opens the download dialog for the stored
 * request, with the default StartDownloadAction listener selected by mask 4.
 */
package app.browser.util;

import android.app.Activity;

import app.download.DownloadRequest;
import app.dialog.BaseDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 非wifi网络固定继续下载
 */
public final class ProceedDownloadAction extends Lambda implements Function1 {
	public final Activity activity;
	public final DownloadRequest request;

	public ProceedDownloadAction(Activity activity, DownloadRequest request) { super(1); this.activity = activity; this.request = request; }

	@Override
	public Object invoke(Object obj) {
		if ((BaseDialog) obj == null) {
			Intrinsics.throwJavaNpe("it");
			throw null;
		}

		DownloadDialogs.showDownloadDialog$default(DownloadDialogs.INSTANCE, activity, request, null, 4, null);
		return Unit.INSTANCE;
	}
}
