/*
 * Creates the DownloadDbHelper for a KTDownloadProvider. It uses the provider's context and opens
 * "downloads.db" at schema version 101.
 */
package app.download;

import android.content.Context;

import com.quamevel.downloader.KTDownloadProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DownloadDbHelperProvider extends Lambda implements Function0 {

    public final KTDownloadProvider provider;

    public DownloadDbHelperProvider(KTDownloadProvider provider) {
        super(0);
        this.provider = provider;
    }

    @Override
    public Object invoke() {
        Context context = this.provider.getContext();
        // A provider without a context fails here with a NullPointerException instead of building
        // a helper.
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Version 101 is one above the onUpgrade threshold of 100, which triggers the
        // segment-column migration for older files.
        return new DownloadDbHelper(this, context, "downloads.db", 101);
    }
}
