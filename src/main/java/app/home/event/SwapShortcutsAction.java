/*
 * Reorders shortcuts by rewriting order_index values in the icon store rather than moving rows:
 * each shortcut between the two positions takes its neighbour's index and the moved one takes the
 * target's original index. Positions index the list as loaded, so callers must use the order the
 * store returns. Other parts learn of the change only through the posted event.
 */
package app.home.event;

import android.content.ContentValues;

import com.quamevel.browser.global.bean.KTShortcut;

import app.browser.util.EventPoster;
import app.database.BookmarkIconStore;
import app.json.Logger;
import app.settings.AppConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

/**
 * Moves the shortcut at one position to another by shifting the order indexes
 * of the shortcuts in between, then posts HOME_SHORTCUT_SORT.
 */
public final class SwapShortcutsAction extends Lambda implements Function2 {
    public static final SwapShortcutsAction INSTANCE = new SwapShortcutsAction();

    @Override
    public Object invoke(Object from, Object to) {
        int fromPosition = ((Number) from).intValue();
        int toPosition = ((Number) to).intValue();
        BookmarkIconStore store = BookmarkIconStore.INSTANCE;
        ArrayList<KTShortcut> shortcuts = store.load();

        if (fromPosition < shortcuts.size() && toPosition < shortcuts.size()) {
            // Taken from the loaded list, which the updates below do not change, so it is still
            // the target's original index.
            int toOrder = shortcuts.get(toPosition).orderIndex;
            // Moving 1 to 3 with indexes 10, 20, 30, 40: items 2 and 3 take 20 and 30, then item 1
            // takes 40.
            if (fromPosition < toPosition) {
                for (int i = fromPosition + 1; i <= toPosition; i++) {
                    ContentValues c = new ContentValues();
                    c.put("order_index", Integer.valueOf(shortcuts.get(i - 1).orderIndex));
                    int id = shortcuts.get(i)._id;
                    store.dao.updateById(c, id);
                }
            } else if (fromPosition > toPosition) {
                for (int i = fromPosition - 1; i >= toPosition; i--) {
                    ContentValues c = new ContentValues();
                    c.put("order_index", Integer.valueOf(shortcuts.get(i + 1).orderIndex));
                    int id = shortcuts.get(i)._id;
                    store.dao.updateById(c, id);
                }
            }
            // Also runs when both positions are equal, rewriting the same index, and the event is
            // still posted.
            ContentValues c = new ContentValues();
            c.put("order_index", Integer.valueOf(toOrder));
            int id = shortcuts.get(fromPosition)._id;
            store.dao.updateById(c, id);
            EventPoster.INSTANCE.postEvent(AppConfig.EventCode.HOME_SHORTCUT_SORT);
        } else {
            Logger.INSTANCE.error("exchange index exceed list size, ignore to handle");
        }
        return Unit.INSTANCE;
    }

    public SwapShortcutsAction() {
        super(2);
    }
}
