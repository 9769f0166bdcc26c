/*
 * Refreshes the dialog's folder label: invoked with true, it shows the volume path of the download
 * folder now saved in settings; with false, it leaves the label unchanged.
 */
package app.browser.util;

import android.view.View;
import android.widget.TextView;

import app.download.DownloadRequest;
import com.quamevel.browser.global.settings.KTSettings;
import com.quamevel.browser.global.view.KTViewInput;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 刷新下载路径显示
 */
public final class DownloadPathUpdater extends Lambda implements Function1 {
	public final TextView pathText;

	public DownloadPathUpdater(View dialogView, TextView pathText, DownloadRequest request, KTViewInput nameInput, kotlin.jvm.functions.Function1 onConfirm) { super(1);
		this.pathText = pathText;
	}

	@Override
	public Object invoke(Object obj) {
		Boolean idDownloadPath = (Boolean) obj;

		// Unboxing means a null argument throws here rather than counting as false.
		if (idDownloadPath) {
			TextView pathTv = pathText;
			Intrinsics.checkNotNullExpressionValue(pathTv, "downloadPathTv");

			pathTv.setText(BrowserUtils.instance.mapToVolumePath(KTSettings.INSTANCE.getDownloadFolder()));
		}

		return Unit.INSTANCE;
	}
}
