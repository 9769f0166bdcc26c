/*
 * Delivers one download list snapshot to every observer registered on the service;
 * DownloadCheckThread posts it to the main handler.
 */
package app.download;

import app.json.Logger;

import java.util.ArrayList;

public final class ListenerNotifier implements Runnable {
    public final DownloadCheckThread thread;
    public final ArrayList list;

    public ListenerNotifier(DownloadCheckThread downloadCheckThread, ArrayList arrayList) {
        this.thread = downloadCheckThread;
        this.list = arrayList;
    }

    @Override
    public final void run() {
        for (DownloadListener2 listener : this.thread.service.getObservers()) {
            // A failing listener is logged and skipped, so the rest still receive the list.
            try {
                listener.onDownloadsChanged(this.list);
            } catch (Exception e) {
                Logger.INSTANCE.error(this.thread.service.getTag(), e);
            }
        }
    }
}
