/*
 * Reloads the download history adapter with refresh(true) on every content change, whatever
 * selfChange says. The Handler passed in decides which thread onChange runs on.
 */
package app.download.action;

import android.database.ContentObserver;
import android.os.Handler;

public final class DownloadObserver extends ContentObserver {

    public final DownloadFragment fragment;

    public DownloadObserver(DownloadFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        fragment.adapter.refresh(true);
    }

}
