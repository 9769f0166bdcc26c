/*
 * Binder-side listener that receives download list changes. It hands each list to the main thread
 * as a ListUpdateTask, since binder calls arrive on binder threads.
 */
package app.download;

import app.core.Api;

import com.quamevel.downloader.KTDownloadBean;

import java.util.List;

public final class DownloadListenerStub extends DownloadListener2.Stub {
    @Override
    public void onDownloadsChanged(List<KTDownloadBean> downloads) {
        Api.INSTANCE.getMainHandler().post(new ListUpdateTask(downloads));
    }
}
