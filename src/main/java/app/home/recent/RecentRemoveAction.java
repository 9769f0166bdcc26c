/*
 * Runs when removing a single recent input is confirmed. It deletes the holder's entry from
 * InputRecentDao by its id, removes the same object from the adapter's item list and refreshes the
 * adapter. A null item list throws a NullPointerException after the database delete has already
 * happened.
 */
package app.home.recent;

import app.database.InputRecentDao;
import app.dialog.BaseDialog;
import com.quamevel.browser.global.bean.KTInputRecent;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RecentRemoveAction extends Lambda implements Function1 {
    public final RecentDeleteListener listener;

    public final Object invoke(Object obj) {
        BaseDialog baseDialog = (BaseDialog) obj;
        Intrinsics.checkParameterIsNotNull(baseDialog, "it");
        InputRecentDao.instance.deleteById(this.listener.holder.getRecentItem().get_id());
        ArrayList<KTInputRecent> arrayList = this.listener.holder.getInputAdapter().getItems();
        if (arrayList != null) {
            // remove matches by equals, so the held item must equal an entry in the list for its
            // row to disappear.
            arrayList.remove(this.listener.holder.getRecentItem());
            this.listener.holder.getAdapter().refresh(false);
            // Returns false, the same value the add-bookmarks confirm action gives once its work
            // is done.
            return Boolean.FALSE;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public RecentRemoveAction(RecentDeleteListener recentDeleteListener) {
        super(1);
        this.listener = recentDeleteListener;
    }
}
