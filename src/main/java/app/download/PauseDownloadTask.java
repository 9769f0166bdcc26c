package app.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import app.core.Api;
import app.json.Logger;
import app.ui.ViewUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PauseDownloadTask implements Runnable {

    public final int downloadId;

    @Override
    public final void run() {
        Logger.INSTANCE.info(DownloadManager.instance.getTag(), ViewUtils.startBuilder("pauseDownload, id=").append(this.downloadId).toString());
        ContentResolver resolver = Api.INSTANCE.getContext().getContentResolver();
        String path = ViewUtils.startBuilder("content://").append(DownloadAuthority.instance.getDownloadAuthority()).append("/downloads/#").toString();
        int id = this.downloadId;
        Uri uri = Uri.parse(StringsKt.replace(path, "#", String.valueOf(id), false));
        Intrinsics.checkNotNullExpressionValue(uri, "Uri.parse(\n            \"…)\n            )\n        )");
        ContentValues values = new ContentValues();

        values.put("status", 4);
        // The null selection and arguments mean the id in the URI alone picks the row.
        resolver.update(uri, values, (String) null, (String[]) null);
    }

    public PauseDownloadTask(int downloadId) {
        this.downloadId = downloadId;
    }

}
