/*
 * Zero-argument Kotlin function object whose invoke builds a new DownloadNotifier for the held
 * download service on every call; super(0) declares that arity.
 */
package app.download;

import com.quamevel.downloader.KTDownloadService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReceiverFactory extends Lambda implements Function0 {
    public final KTDownloadService service;

    public ReceiverFactory(KTDownloadService downloadService) {
        super(0);
        this.service = downloadService;
    }

    @Override
    public Object invoke() {
        return new DownloadNotifier(this.service);
    }
}
