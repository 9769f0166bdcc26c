/*
 * Soft-deletes one download by setting its "deleted" column to 1 through the download content
 * provider, then cancels the notification posted under the same id.
 */
package app.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import app.core.Api;
import app.json.Logger;
import app.ui.ViewUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DeleteDownloadTask implements Runnable {

    public final int downloadId;

    @Override
    public final void run() {
        Logger.INSTANCE.info(DownloadManager.instance.getTag(), ViewUtils.startBuilder("delete download id=").append(this.downloadId).toString());
        ContentResolver resolver = Api.INSTANCE.getContext().getContentResolver();
        String path = ViewUtils.startBuilder("content://").append(DownloadAuthority.instance.getDownloadAuthority()).append("/downloads/#").toString();
        int id = this.downloadId;
        Uri uri = Uri.parse(StringsKt.replace(path, "#", String.valueOf(id), false));
        Intrinsics.checkNotNullExpressionValue(uri, "Uri.parse(\n            \"…)\n            )\n        )");
        ContentValues values = new ContentValues();

        values.put("deleted", 1);
        // An update, not a ContentResolver.delete, so the row stays and only its deleted flag
        // changes.
        resolver.update(uri, values, (String) null, (String[]) null);
        DownloadManager manager = DownloadManager.instance;
        // The notification id is the download id itself.
        manager.getNotificationManager().cancel(this.downloadId);
    }

    public DeleteDownloadTask(int downloadId) {
        this.downloadId = downloadId;
    }

}
