/*
 * Default confirm listener of the download dialog. It shows a DownloadPopupWindow, built from the
 * request's bean, on the root view, and then hands the same request to DownloadManager.
 */
package app.browser.util;

import android.app.Activity;

import app.download.popup.DownloadPopupWindow;
import app.download.DownloadRequest;
import app.download.DownloadManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 开始下载
 *
 * @param activity 活动
 */
public final class StartDownloadAction extends Lambda implements Function1 {
	public final Activity activity;

	public StartDownloadAction(Activity activity) { super(1); this.activity = activity; }

	/**
	 * 显示下载弹窗并添加下载任务
	 */
	@Override
	public Object invoke(Object obj) {
		DownloadRequest it = (DownloadRequest) obj;

		if (it == null) {
			Intrinsics.throwJavaNpe("it");
			throw null;
		}

		new DownloadPopupWindow(activity, it.toDownloadBean()).showOnRootView();

		DownloadManager.INSTANCE.addRequest(it);
		return Unit.INSTANCE;
	}
}
