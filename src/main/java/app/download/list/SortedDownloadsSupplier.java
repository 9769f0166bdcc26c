/*
 * Loads the download rows whose extras column equals the current TabManager flag, written as "1"
 * or "0". It returns them ordered by DownloadStatusComparator.
 */
package app.download.list;

import app.download.DownloadManager;
import app.tab.TabManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Collections;
import java.util.List;

final public class SortedDownloadsSupplier extends Lambda implements Function0 {

    public static final SortedDownloadsSupplier INSTANCE = new SortedDownloadsSupplier();

    @Override
    public Object invoke() {
        DownloadManager manager = DownloadManager.instance;
        String flag = TabManager.AddBookmarkSettings.getFlag() ? "1" : "0";
        List data = manager.queryDownloads("extras = ?", new String[]{flag});
        DownloadStatusComparator comparator = DownloadStatusComparator.INSTANCE;
        List list = data;
        // The sort is in place, so the returned list is the same object the query produced. Zero
        // or one rows are returned as they came.
        if (list.size() > 1) {
            Collections.sort((List) list, comparator);
        }

        return data;
    }

    public SortedDownloadsSupplier() {
        super(0);
    }
}
