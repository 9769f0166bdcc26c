/*
 * Serves DownloadHandler calls from the service's state: getSpeed reads the SpeedTracker kept for
 * the id and returns 0 when none exists, and registerListener adds a listener to the observers
 * unless contains already finds it.
 */
package app.download;

import com.quamevel.downloader.KTDownloadService;

public final class DownloadHandlerBinder extends DownloadHandler.Stub {
    public final KTDownloadService service;

    public DownloadHandlerBinder(KTDownloadService kTDownloadService) {
        this.service = kTDownloadService;
    }

    @Override
    public long getSpeed(int id) {
        SpeedTracker tracker = this.service.getCallbacks().get(id);
        if (tracker != null) {
            return tracker.getSpeed();
        }
        return 0;
    }

    @Override
    public void registerListener(DownloadListener2 listener) {
        if (!this.service.getObservers().contains(listener)) {
            this.service.getObservers().add(listener);
        }
    }
}
