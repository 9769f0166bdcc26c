/*
 * Turns a link into a DownloadRequest. It first derives a MIME type from the URL. If that fails
 * and the guessed name for an http or https URL ends in .bin, it defers to a header fetch handled
 * by ResponseHeaderHandler. Otherwise it builds the request with the saved folder and passes it to
 * downloadWithNetworkCheck.
 */
package app.browser.util;

import android.app.Activity;

import app.tab.TabManager;
import app.util.SystemUtilsKt;
import app.download.DownloadRequest;
import app.download.DownloadUtilsKt;
import com.quamevel.browser.global.settings.KTSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 本地下载任务
 *
 * @param url                下载网址
 * @param contentDisposition 服务器返回头
 * @param mimeType           文件类型
 * @param activity           活动
 * @param referer            来源网址
 */
public final class DownloadRequestAction extends Lambda implements Function0 {
	/**
	 * ResponseHeaderHandler reads url, activity and referer back from these fields after the
	 * header fetch.
	 */
	public final String url;
	public final String contentDisposition;
	public final String mimeType;
	public final Activity activity;
	public final String referer;

	public DownloadRequestAction(String url, String contentDisposition, String mimeType, Activity activity, String referer) { super(0);
		this.url = url;
		this.contentDisposition = contentDisposition;
		this.mimeType = mimeType;
		this.activity = activity;
		this.referer = referer;
	}

	/**
	 * 执行
	 */
	@Override
	public Object invoke() {
		final String url = this.url;

		if (url == null) {
			Intrinsics.throwJavaNpe("url");
			throw null;
		}

		String mimeType = SystemUtilsKt.getMimeType(url);

		if (mimeType.length() == 0) {
			mimeType = "application/unknown";
		}

		// The caller's contentDisposition and mimeType feed the name guess only on this branch;
		// when the URL yields a type, the name comes from the URL and that type alone.
		if (Intrinsics.areEqual(mimeType, "application/unknown")) {
			String fileName = DownloadUtilsKt.guessFileName(url, contentDisposition, this.mimeType);

			// 无法从网址判断类型时，先读取响应头再决定文件名
			if (url.startsWith("http") && fileName.endsWith(".bin")) {
				// startsWith("http") covers https as well; other schemes, and names not ending in
				// .bin, skip the header fetch and go straight to the network check.
				NetworkRequester.instance.fetchHeaders(url, new ResponseHeaderHandler(this));
			} else {
				// The last argument is the string "1" or "0" from
				// TabManager.AddBookmarkSettings.isEnabled(); ResponseHeaderHandler builds the
				// same value.
				DownloadDialogs.INSTANCE.downloadWithNetworkCheck(activity, new DownloadRequest(
						url,
						KTSettings.INSTANCE.getDownloadFolder(),
						fileName,
						mimeType,
						referer,
						String.valueOf(TabManager.AddBookmarkSettings.isEnabled() ? 1 : 0)
				));
			}
		} else {
			String fileName = DownloadUtilsKt.guessFileName(url, "", mimeType);

			DownloadDialogs.INSTANCE.downloadWithNetworkCheck(activity, new DownloadRequest(
					 url,
					 KTSettings.INSTANCE.getDownloadFolder(),
					 fileName,
					 mimeType,
					 referer,
					 String.valueOf(TabManager.AddBookmarkSettings.isEnabled() ? 1 : 0)
			));
		}

		return Unit.INSTANCE;
	}
}
