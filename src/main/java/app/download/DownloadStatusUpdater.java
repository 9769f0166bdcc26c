/*
 * Rewrites the status column of matching rows under the /downloads path of the download content
 * provider according to the current network state. It uses the owning service's ContentResolver,
 * reached through the receiver. Exactly one of three bulk updates runs per call, and each rebuilds
 * the URI from DownloadAuthority.
 */
package app.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import app.util.NetworkMonitor;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadStatusUpdater implements Runnable {
    public final DownloadReceiver receiver;

    public DownloadStatusUpdater(DownloadReceiver downloadReceiver) {
        this.receiver = downloadReceiver;
    }

    @Override
    public final void run() {
        // No network: every row whose status is neither 7 nor 8 gets status 6, so rows at 1, 6 and
        // 7 end up at 6, 6 and 7.
        if (!NetworkMonitor.isNetworkAvailable()) {
            ContentResolver contentResolver = this.receiver.service.getContentResolver();
            Uri parse = Uri.parse("content://" + DownloadAuthority.instance.getDownloadAuthority() + "/downloads");
            Intrinsics.checkNotNullExpressionValue(parse, "Uri.parse(\"content://${K…iderPath.ALL_DOWNLOADS}\")");
            ContentValues contentValues = new ContentValues();
            contentValues.put("status", 6);
            contentResolver.update(parse, contentValues, "status<>? AND status<>?", new String[]{String.valueOf(7), String.valueOf(8)});
        } else if (NetworkMonitor.isNetworkAvailable() && NetworkMonitor.isMobileNetwork()) {
            ContentResolver contentResolver2 = this.receiver.service.getContentResolver();
            Uri parse2 = Uri.parse("content://" + DownloadAuthority.instance.getDownloadAuthority() + "/downloads");
            Intrinsics.checkNotNullExpressionValue(parse2, "Uri.parse(\"content://${K…iderPath.ALL_DOWNLOADS}\")");
            ContentValues contentValues2 = new ContentValues();
            contentValues2.put("status", 6);
            contentResolver2.update(parse2, contentValues2, "status=? AND connect_type=?", new String[]{String.valueOf(1), String.valueOf(2)});
        } else {
            ContentResolver contentResolver3 = this.receiver.service.getContentResolver();
            Uri parse3 = Uri.parse("content://" + DownloadAuthority.instance.getDownloadAuthority() + "/downloads");
            Intrinsics.checkNotNullExpressionValue(parse3, "Uri.parse(\"content://${K…iderPath.ALL_DOWNLOADS}\")");
            ContentValues contentValues3 = new ContentValues();
            contentValues3.put("status", 1);
            contentResolver3.update(parse3, contentValues3, "status=?", new String[]{String.valueOf(6)});
        }
    }
}
