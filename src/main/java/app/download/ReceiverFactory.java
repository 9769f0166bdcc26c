package app.download;

import com.quamevel.downloader.KTDownloadService;

import e.c.a.a_2;
import app.collections.i;

public final class ReceiverFactory extends i implements a_2 {
    public final KTDownloadService service;

    public ReceiverFactory(KTDownloadService downloadService) {
        super(0);
        this.service = downloadService;
    }

    @Override
    public Object b() {
        return new DownloadNotifier(this.service);
    }
}
