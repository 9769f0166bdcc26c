/*
 * Runs as the ok action of the download dialog. It copies the typed file name and the download
 * folder from settings into the shared DownloadRequest, and sets the MIME type from that name. If
 * a file of that name already exists in the folder, it shows a toast and stops; otherwise it
 * passes the request to onConfirm.
 */
package app.browser.util;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.core.Api;
import app.ui.ViewUtils;
import app.util.ResourceHelper;
import app.util.SystemUtilsKt;
import app.download.DownloadRequest;
import app.dialog.BaseDialog;
import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;
import com.quamevel.browser.global.view.KTViewInput;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 确认下载任务
 */
public final class DownloadConfirmAction extends Lambda implements Function1 {
	/**
	 * The same request object the dialog was built around; this action changes it in place before
	 * handing it on.
	 */
	public final DownloadRequest request;
	public final KTViewInput nameInput;
	public final kotlin.jvm.functions.Function1 onConfirm;

	public DownloadConfirmAction(View dialogView, TextView pathTv, DownloadRequest request, KTViewInput nameInput, kotlin.jvm.functions.Function1 onConfirm) { super(1); this.request = request; this.nameInput = nameInput; this.onConfirm = onConfirm; }

	@Override
	public Object invoke(Object obj) {
		if ((BaseDialog) obj == null) {
			Intrinsics.throwJavaNpe("it");
			throw null;
		}

		DownloadRequest request = this.request;
		EditText nameText = nameInput;
		Intrinsics.checkNotNullExpressionValue(nameText, "downloadNameEt");

		request.setName(nameText.getText().toString());

		// The folder is read from settings at confirm time, so a change to the saved folder made
		// while the dialog is open is used here.
		request.setFolder(KTSettings.INSTANCE.getDownloadFolder());

		String url = request.getName();

		if (url == null) {
			Intrinsics.throwJavaNpe("url");
			throw null;
		}

		// The MIME type is derived from the entered file name, not from the URL; an empty result
		// is stored as application/unknown.
		String mimeType = SystemUtilsKt.getMimeType(url);
		request.setMimeType(mimeType.length() == 0 ? "application/unknown" : mimeType);

		// 同名文件已存在时只提示，不开始下载
		if (new File(request.getFolder(), request.getName()).exists()) {
			String message = ResourceHelper.instance.getString(R.string.str_download_file_exists);
			ViewUtils.showToast(Api.Companion, message, Toast.LENGTH_SHORT);
			// Returns true without reaching onConfirm, so an existing file never gets passed on.
			return true;
		}

		onConfirm.invoke(request);
		return false;
	}
}
