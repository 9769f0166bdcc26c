/*
 * Watches the downloads data and, on any change, posts a NotifyLockRunnable to the main handler
 * half a second later, which wakes a DownloadCheckThread waiting on the service lock.
 */
package app.download;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import app.core.Api;
import app.json.Logger;
import com.quamevel.downloader.KTDownloadService;

public final class DownloadDbObserver extends ContentObserver {
    public final KTDownloadService service;

    public DownloadDbObserver(KTDownloadService kTDownloadService, Handler handler) {
        super(handler);
        this.service = kTDownloadService;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        Logger.INSTANCE.info(this.service.getTag(), "download db changed, notify");
        Api.getMainHandler().postDelayed(new NotifyLockRunnable(this), 500L);
    }
}
