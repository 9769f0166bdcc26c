/*
 * Keeps browsing history rows in the history table. Every query and lookup is scoped by the user
 * column, which is 1 when TabManager reports private mode and 0 otherwise, so private and normal
 * history stay apart. recordVisit updates the row that has the same url for the current user
 * value, or inserts a new one. It then posts WEBVIEW_HISTORY_INSERT so listeners can refresh.
 */
package app.database;

import android.content.ContentValues;
import android.net.Uri;

import app.tab.TabManager;
import app.browser.util.BrowserUtils;
import app.browser.util.EventPoster;
import app.json.Logger;
import app.settings.AppConfig;

import com.quamevel.browser.global.bean.KTHistory;

import java.util.ArrayList;

public final class HistoryDao extends BaseDao<KTHistory> {

    /**
     * Shared instance; recordVisit writes through it rather than through this.
     */
    public static final HistoryDao instance = new HistoryDao();

    public HistoryDao() {
        super(KTHistory.class);
    }

    public final ArrayList<KTHistory> searchHistory(String keywords) {
        // The keywords are wrapped in % on both sides, so they match anywhere in the title or url.
        // Any % or _ inside the keywords still acts as a wildcard. LIMIT 0, 6 returns at most six
        // rows.
        return this.query("user=? AND (title LIKE ? OR url LIKE ?) ORDER BY visited_count DESC, _id DESC LIMIT 0, 6",
                String.valueOf(TabManager.INSTANCE.isPrivateMode() ? 1 : 0), "%" + keywords + "%", "%" + keywords + "%");
    }

    public final ArrayList<KTHistory> getAll() {
        return this.query("user=? ORDER BY create_at DESC",
                String.valueOf(TabManager.INSTANCE.isPrivateMode() ? 1 : 0));
    }

    public final ArrayList<KTHistory> getTopVisited() {
        // visited_count>=1 leaves out rows recorded with countVisit false, because those start at
        // 0.
        return this.query("user=? AND visited_count>=1 ORDER BY visited_count DESC, _id DESC LIMIT 0, 6",
                String.valueOf(TabManager.INSTANCE.isPrivateMode() ? 1 : 0));
    }

    public final void deleteOlderThanMonth() {
        // 2592000000 ms is 30 × 24 × 3600 × 1000, that is 30 days. No user filter is applied, so
        // private and normal rows are both removed.
        delete("create_at < ?", String.valueOf(System.currentTimeMillis() - 2592000000L));
    }

    public final void recordVisit(final String title, final String url, final boolean countVisit) {
        try {
            ArrayList<KTHistory> existing = query("url=? AND user=?", url,
                    String.valueOf(TabManager.INSTANCE.isPrivateMode() ? 1 : 0));
            // Only the first matching row is updated; any further duplicates are left untouched.
            if (existing.size() > 0) {
                ContentValues values = new ContentValues();
                if (countVisit) {
                    values.put("visited_count", existing.get(0).visitedCount + 1);
                }
                values.put("create_at", System.currentTimeMillis());
                // An empty title keeps the stored title, while create_at is refreshed on every
                // visit.
                if (title.length() > 0) {
                    values.put("title", title);
                }
                instance.updateById(values, existing.get(0)._id);
            } else {
                KTHistory history = new KTHistory();
                history.title = title.length() == 0 ? url : title;
                history.url = url;
                String host = Uri.parse(url).getHost();
                // A URL without a host is logged as an error and not recorded.
                if (host == null) {
                    throw new NullPointerException();
                }
                history.host = host;
                history.visitedCount = countVisit ? 1 : 0;
                history.iconUrl = BrowserUtils.instance.resolveIconPath(url);
                // Gives each URL a stable colour index. For example, a hash of -20 gives abs 20,
                // then 20 % 9 = 2, plus 1 = 3.
                history.colorIndex = Math.abs(url.hashCode()) % 9 + 1;
                history.createAt = System.currentTimeMillis();
                instance.table.insert(history);
            }
        } catch (Exception e) {
            Logger.INSTANCE.error(e);
        }

        // Outside the try block, so the event is posted even when the lookup, update or insert
        // threw and was only logged.
        EventPoster.instance.postEvent(AppConfig.EventCode.WEBVIEW_HISTORY_INSERT);
    }

}
