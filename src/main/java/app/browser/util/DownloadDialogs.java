/*
 * Drives a download from a link to a queued task. downloadWithPermission asks for storage
 * permissions and hands off to DownloadRequestAction, which works out the name and type and calls
 * downloadWithNetworkCheck. That method checks connectivity, warns on mobile data and opens
 * showDownloadDialog, whose name field, path label, confirm action and size lookup are wired to
 * the helper classes in this package. getIconForMimeType separately picks a list icon from a
 * bean's MIME type. INSTANCE holds no fields, so these steps share state only through the request
 * object and the download folder in settings.
 */
package app.browser.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.json.Logger;
import app.util.NetworkMonitor;
import app.util.ResourceHelper;
import app.download.DownloadRequest;
import app.dialog.BaseDialog;

import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;
import com.quamevel.browser.global.view.KTViewInput;
import com.quamevel.downloader.KTDownloadBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载文件对话框
 */
public final class DownloadDialogs {
	public static final DownloadDialogs INSTANCE = new DownloadDialogs();

	/**
	 * Kotlin default-argument bridge: each set bit of mask replaces one parameter with an empty
	 * string, bit 4 for contentDisposition, 8 for mimeType and 16 for referer. With mask 12,
	 * contentDisposition and mimeType become empty while referer is passed as given.
	 */
	public static void downloadWithPermission$default(DownloadDialogs self, Activity activity, String url, String contentDisposition, String mimeType, String referer, int mask, Object obj) {
		if ((mask & 4) != 0) {
			contentDisposition = "";
		}

		if ((mask & 8) != 0) {
			mimeType = "";
		}

		if ((mask & 16) != 0) {
			referer = "";
		}

		self.downloadWithPermission(activity, url, contentDisposition, mimeType, referer);
	}

	/**
	 * 开始下载
	 */
	public final void downloadWithPermission(Activity activity, String url, String contentDisposition, String mimeType, String referer) {
		if (activity == null) {
			Intrinsics.throwJavaNpe("activity");
			throw null;
		}

		if (url == null) {
			Intrinsics.throwJavaNpe("url");
			throw null;
		}

		if (contentDisposition == null) {
			Intrinsics.throwJavaNpe("contentDisposition");
			throw null;
		}

		if (mimeType == null) {
			Intrinsics.throwJavaNpe("mimeType");
			throw null;
		}

		if (referer == null) {
			Intrinsics.throwJavaNpe("referer");
			throw null;
		}

		// DownloadRequestAction captures all five checked arguments and is passed to the
		// permission request as a callback.
		BrowserUtils.instance.requestPermissions(activity, new String[]{
					"android.permission.READ_EXTERNAL_STORAGE",
					"android.permission.WRITE_EXTERNAL_STORAGE"
				}, new DownloadRequestAction(url, contentDisposition, mimeType, activity, referer), null);
	}

	/**
	 * 检查网络后显示下载对话框
	 */
	public final void downloadWithNetworkCheck(Activity activity, DownloadRequest request) {
		if (activity == null) {
			Intrinsics.throwJavaNpe("activity");
			throw null;
		}

		if (request == null) {
			Intrinsics.throwJavaNpe("request");
			throw null;
		}

		// Three outcomes: no network shows a message dialog with no ok action; a network other
		// than Wi-Fi shows a data-usage warning whose ok button opens the download dialog; Wi-Fi
		// opens the download dialog at once.
		if (NetworkMonitor.isNetworkAvailable()) {
			if (!NetworkMonitor.isOnWifi()) {
				BaseDialog dialog = new BaseDialog(activity);
				dialog.message = ResourceHelper.instance.getString(R.string.str_download_network_data_warning);
				dialog.okAction = new ProceedDownloadAction(activity, request);

				dialog.show();
				return;
			}
			// Mask 4 makes the bridge supply the default listener, a StartDownloadAction for this
			// activity.
			showDownloadDialog$default(this, activity, request, null, 4, null);
		} else {
			BaseDialog dialog = new BaseDialog(activity);
			dialog.message = ResourceHelper.instance.getString(R.string.str_download_network_not_available);
			dialog.setCancelText(null);
			dialog.show();
		}
	}

	/**
	 * 显示下载对话框
	 *
	 * @param activity 活动
	 * @param request  下载请求
	 */
	@SuppressLint("SetTextI18n")
	public static void showDownloadDialog$default(DownloadDialogs self, Activity activity, DownloadRequest request, Function1 listener, int mask, Object obj) {
		// Bit 4 stands for the third parameter, listener; mask 4 with a null listener yields a
		// StartDownloadAction that shows the popup and queues the request.
		if ((mask & 4) != 0) {
			listener = new StartDownloadAction(activity);
		}

		self.showDownloadDialog(activity, request, listener);
	}

	/**
	 * Builds and shows the confirm dialog for request. The name and folder are only committed, and
	 * listener only called, in DownloadConfirmAction when the user confirms.
	 */
	@SuppressLint("SetTextI18n")
	public final void showDownloadDialog(Activity activity, DownloadRequest request, Function1<? super DownloadRequest, Unit> listener) {
		if (activity == null) {
			Intrinsics.throwJavaNpe("activity");
			throw null;
		}

		if (request == null) {
			Intrinsics.throwJavaNpe("request");
			throw null;
		}

		if (listener == null) {
			Intrinsics.throwJavaNpe("listener");
			throw null;
		}

		View dialogView = View.inflate(activity, R.layout.l, null);
		TextView nameText = (TextView) dialogView.findViewById(R.id.ip);

		KTViewInput nameInput = (KTViewInput) dialogView.findViewById(R.id.bi);
		TextView pathText = (TextView) dialogView.findViewById(R.id.ir);
		LinearLayout pathLayout = (LinearLayout) dialogView.findViewById(R.id.fo);
		ImageView arrowIcon = (ImageView) dialogView.findViewById(R.id.dz);
		TextView pathTv = (TextView) dialogView.findViewById(R.id.iq);
		TextView sizeTv = (TextView) dialogView.findViewById(R.id.it);

		nameText.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
		Intrinsics.checkNotNullExpressionValue(nameInput, "downloadNameEt");
		nameInput.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.drawable.drawable_input_bg, 0, 2, null));
		pathText.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
		Intrinsics.checkNotNullExpressionValue(pathLayout, "downloadPathLy");
		pathLayout.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.drawable.drawable_input_bg, 0, 2, null));
		pathTv.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
		arrowIcon.setImageDrawable(ResourceHelper.instance.getDrawable(R.drawable.ic_settings_right_arrow, R.color.color_text_default));
		sizeTv.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));

		BaseDialog dialog = new BaseDialog(activity);

		dialog.customView = dialogView;
		dialog.setOkText(ResourceHelper.instance.getString(R.string.str_global_confirm));
		// DownloadPathUpdater and DownloadConfirmAction get the very views shown in this dialog,
		// so path refreshes and the confirmed name refer to what the user sees.
		dialog.focusChangeListener = new DownloadPathUpdater(dialogView, pathTv, request, nameInput, listener);
		dialog.okAction = new DownloadConfirmAction(dialogView, pathTv, request, nameInput, listener);
		dialog.show();

		// A holder shared with FileNameSelector so that only the first tap on the name field
		// selects the name; it starts false.
		Ref.BooleanRef state = new Ref.BooleanRef();
		state.element = false;

		nameInput.setText(request.getUniqueFile().getName());
		nameInput.setSelection(nameInput.getText().length());
		nameInput.setOnClickListener(new FileNameSelector(state, nameInput));

		// When the request folder has no volume path mapping, the saved download folder is reset
		// to the public Downloads directory and the request is pointed at it.
		if (BrowserUtils.instance.mapToVolumePath(request.getFolder()) == null) {
			KTSettings settings = KTSettings.INSTANCE;
			File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			Intrinsics.checkNotNullExpressionValue(file, "Environment.getExternalS\u2026Y_DOWNLOADS\n            )");

			String absolutePath = file.getAbsolutePath();
			Intrinsics.checkNotNullExpressionValue(absolutePath, "Environment.getExternalS\u2026           ).absolutePath");

			settings.setDownloadFolder(absolutePath);
			request.setFolder(KTSettings.INSTANCE.getDownloadFolder());
		}

		Intrinsics.checkNotNullExpressionValue(pathTv, "downloadPathTv");
		pathTv.setText(BrowserUtils.instance.mapToVolumePath(request.getFolder()));
		pathTv.setOnClickListener(new FolderPickerClick(activity));

		URL url1;
		// If request.url cannot be parsed as a URL, no size is fetched and the dialog stays as shown.
		try {
			url1 = new URL(request.url);
		} catch (MalformedURLException e) {
			return;
		}
		String path = url1.getPath();
		Intrinsics.checkNotNullExpressionValue(path, "URL(request.url).path");
		if (!path.endsWith(".m3u8")) {
			NetworkRequester.instance.fetchHeaders(request.url, new DownloadSizeHandler(dialog, sizeTv));
			return;
		}

		Logger.INSTANCE.info("m3u8 url, ignore show download size");
	}

	/**
	 * Substring tests run first and in order, so video/mp4 matches 'video'. The Office, PDF and
	 * ZIP types must match exactly: application/pdf gets the PDF icon, but 'application/pdf; x=y'
	 * falls through to ic_download_unknown.
	 */
	public final int getIconForMimeType(KTDownloadBean bean) {
		if (bean == null) {
			Intrinsics.throwJavaNpe("bean");
			throw null;
		}

		String mimeType = bean.getMimeType();

		return mimeType.contains("image") ? R.drawable.ic_download_img :
				mimeType.contains("audio") ? R.drawable.ic_download_audio :
						mimeType.contains("video") ? R.drawable.ic_download_video :
								mimeType.contains("text") ? R.drawable.ic_download_txt :
										mimeType.startsWith("application/vnd.android") ? R.drawable.ic_download_apk :
												Intrinsics.areEqual(mimeType, "application/ms-word") ? R.drawable.ic_download_doc :
														Intrinsics.areEqual(mimeType, "application/ms-powerpoint") ? R.drawable.ic_download_ppt :
																Intrinsics.areEqual(mimeType, "application/ms-excel") ? R.drawable.ic_download_els :
																		Intrinsics.areEqual(mimeType, "application/pdf") ? R.drawable.ic_download_pdf :
																				Intrinsics.areEqual(mimeType, "application/zip") ? R.drawable.ic_download_zip :
																						R.drawable.ic_download_unknown;
	}
}
