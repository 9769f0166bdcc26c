/*
 * Remembers typed search keywords for the input box. When a keyword already exists for the current
 * private-mode user value, only its update_at timestamp is refreshed; otherwise a new row is
 * inserted. getRecent returns the ten most recently updated keywords for the current mode.
 */
package app.database;

import android.content.ContentValues;

import com.quamevel.browser.global.bean.KTInputRecent;

import app.tab.TabManager;

import java.util.ArrayList;
import java.util.List;

public final class InputRecentDao extends BaseDao<KTInputRecent> {

    public static final InputRecentDao instance = new InputRecentDao();

    public InputRecentDao() {
        super(KTInputRecent.class);
    }

    public final void saveKeyword(String keywords) {
        int user = TabManager.INSTANCE.isPrivateMode() ? 1 : 0;
        // Calls the table directly with an explicit array instead of going through the vararg
        // query wrapper.
        List<KTInputRecent> history = this.table.query("key_words=? AND user=?",
                new String[]{keywords, String.valueOf(user)});
        if (!history.isEmpty()) {
            KTInputRecent recent = history.get(0);
            ContentValues values = new ContentValues();
            values.put("update_at", System.currentTimeMillis());
            this.table.updateById(values, recent.get_id());
        } else {
            KTInputRecent newHistory = new KTInputRecent(0, keywords, System.currentTimeMillis());
            this.table.insert(newHistory);
        }
    }

    public final ArrayList<KTInputRecent> getRecent() {
        // Newest first. LIMIT 0, 10 caps the result at ten rows.
        return this.query("user=? ORDER BY update_at DESC LIMIT 0, 10",
                String.valueOf(TabManager.INSTANCE.isPrivateMode() ? 1 : 0));
    }

}
