/*
 * On each change it observes, copies DownloadManager's max task count into the static
 * KTDownloadService.maxTasks. DownloadCheckThread reads that value on its next pass to cap the
 * active rows.
 */
package app.download;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import app.json.Logger;
import com.quamevel.downloader.KTDownloadService;
import app.ui.ViewUtils;

public final class TaskCountObserver extends ContentObserver {
    public final KTDownloadService service;

    public TaskCountObserver(KTDownloadService kTDownloadService, Handler handler) {
        super(handler);
        this.service = kTDownloadService;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        KTDownloadService.maxTasks = DownloadManager.instance.getMaxTaskCount();
        Logger.INSTANCE.info(this.service.getTag(), ViewUtils.startBuilder("download task num changed, value=").append(KTDownloadService.maxTasks).toString());
    }
}
