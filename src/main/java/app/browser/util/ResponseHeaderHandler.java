/*
 * Finishes a download that was deferred for a header fetch. It takes the MIME type from
 * Content-Type and the name hint from Content-Disposition. It then builds a DownloadRequest from
 * the original task's URL and referer with the saved folder, and sends it to
 * downloadWithNetworkCheck.
 */
package app.browser.util;

import app.tab.TabManager;
import app.download.DownloadRequest;
import app.download.DownloadUtilsKt;
import com.quamevel.browser.global.settings.KTSettings;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 请求响应header处理
 */
public final class ResponseHeaderHandler extends Lambda implements Function1 {
	public final DownloadRequestAction downloadTask;

	public ResponseHeaderHandler(DownloadRequestAction downloadTask) { super(1); this.downloadTask = downloadTask; }

	@Override
	public Object invoke(Object obj) {
		Map<String, String> it = (Map<String, String>) obj;

		if (it == null) {
			Intrinsics.throwJavaNpe("it");
			throw null;
		}

		String mimeType = it.get("Content-Type");

		if (mimeType != null) {
			if (mimeType.length() == 0) {
				mimeType = "";
			} else {
				// Parameters are cut off, so 'video/mp4; codecs=x' becomes 'video/mp4'. A missing
				// header leaves an empty string, which is passed on as is rather than replaced
				// with application/unknown.
				int index = mimeType.indexOf(";");

				if (index > 0) {
					mimeType = mimeType.substring(0, index);
					Intrinsics.checkNotNullExpressionValue(mimeType, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
				}
			}
		} else {
			mimeType = "";
		}

		String contentDisposition = it.get("Content-Disposition");

		DownloadDialogs.INSTANCE.downloadWithNetworkCheck(downloadTask.activity, new DownloadRequest(
				downloadTask.url,
				KTSettings.INSTANCE.getDownloadFolder(),
				DownloadUtilsKt.guessFileName(
						downloadTask.url,
						contentDisposition,
						mimeType
				),
				mimeType,
				downloadTask.referer,
				String.valueOf(TabManager.AddBookmarkSettings.isEnabled() ? 1 : 0)
		));

		return Unit.INSTANCE;
	}
}
