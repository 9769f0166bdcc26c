/*
 * Orders download beans so every status-8 bean comes after every other bean, and each group is
 * sorted by id from highest to lowest.
 */
package app.download.list;

import com.quamevel.downloader.KTDownloadBean;

import java.util.Comparator;

public final class DownloadStatusComparator<T> implements Comparator<Object> {

    public static final DownloadStatusComparator INSTANCE = new DownloadStatusComparator<>();

    // Unfinished downloads first, then by descending id.
    @Override
    public int compare(Object left, Object right) {
        KTDownloadBean a = (KTDownloadBean) left;
        KTDownloadBean b = (KTDownloadBean) right;
        int value = 1;
        // This is false only when a is status 8 and b is not; value then stays 1, so a sorts after
        // b.
        if (a.getStatus() != 8 || b.getStatus() == 8) {
            if (a.getStatus() != 8 && b.getStatus() == 8) {
                value = -1;
            } else {
                int aId = a.get_id();
                int bId = b.get_id();
                // Negating the natural order gives descending ids: ids 5 and 9 give -1, flipped to
                // 1, so 9 comes first.
                value = aId < bId ? -1 : aId == bId ? 0 : 1;
                value = -value;
            }
        }
        return value;
    }
}
