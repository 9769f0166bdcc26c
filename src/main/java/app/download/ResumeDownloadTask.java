package app.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import app.core.Api;
import app.json.Logger;
import app.ui.ViewUtils;
import app.util.NetworkMonitor;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ResumeDownloadTask implements Runnable {

    public final int downloadId;

    @Override
    public final void run() {
        Logger.INSTANCE.info(DownloadManager.instance.getTag(), ViewUtils.startBuilder("resumeDownload, id=").append(this.downloadId).toString());
        ContentResolver resolver = Api.INSTANCE.getContext().getContentResolver();
        String path = ViewUtils.startBuilder("content://").append(DownloadAuthority.instance.getDownloadAuthority()).append("/downloads/#").toString();
        int id = this.downloadId;
        Uri uri = Uri.parse(StringsKt.replace(path, "#", String.valueOf(id), false));
        Intrinsics.checkNotNullExpressionValue(uri, "Uri.parse(\n            \"…)\n            )\n        )");
        ContentValues values = new ContentValues();

        values.put("status", 1);
        // Clearing "notified" along with the status reset marks the row as not yet notified.
        values.put("notified", (Boolean) false);
        NetworkMonitor monitor = NetworkMonitor.INSTANCE;
        // connect_type is set to 1 only on a non-Wi-Fi network, which lifts the Wi-Fi-only rule in
        // handleError. On Wi-Fi or offline the stored value is left unchanged.
        if (NetworkMonitor.isNetworkAvailable()) {
            monitor = NetworkMonitor.INSTANCE;
            if (!NetworkMonitor.isWifi()) {
                values.put("connect_type", 1);
            }
        }

        resolver.update(uri, values, (String) null, (String[]) null);
    }

    public ResumeDownloadTask(int downloadId) {
        this.downloadId = downloadId;
    }

}
