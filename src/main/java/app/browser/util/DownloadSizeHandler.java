/*
 * Fills the download dialog's size label from fetched response headers. It reads Content-Length,
 * and only when that value is present and non-empty and the dialog is still showing does it write
 * the size label text, a colon and the size formatted by DownloadUtilsKt.formatSize.
 */
package app.browser.util;

import android.widget.TextView;

import app.util.ResourceHelper;
import app.download.DownloadUtilsKt;
import app.dialog.BaseDialog;
import com.quamevel.browser.R;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 处理文件大小
 */
public final class DownloadSizeHandler extends Lambda implements Function1 {
	public final BaseDialog dialog;
	public final TextView sizeText;

	public DownloadSizeHandler(BaseDialog dialog, TextView sizeText) { super(1); this.dialog = dialog; this.sizeText = sizeText; }

	@Override
	public Object invoke(Object obj) {
		Map<String, String> it = (Map<String, String>) obj;

		if (it == null) {
			Intrinsics.throwJavaNpe("it");
			throw null;
		}

		String size = it.get("Content-Length");

		if (size != null) {
			if (size.length() > 0) {
			// Skips the label update once the dialog is no longer showing.
			if (dialog.isShowing()) {
				TextView sizeTv = sizeText;
				Intrinsics.checkNotNullExpressionValue(sizeTv, "downloadSizeTv");

				sizeTv.setText(ResourceHelper.instance.getString(R.string.str_download_size) + ": " + DownloadUtilsKt.formatSize(Long.parseLong(size)));
			}
			}
		}

		return Unit.INSTANCE;
	}
}
