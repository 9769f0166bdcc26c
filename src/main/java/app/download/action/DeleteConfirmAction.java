/*
 * Runs when the delete dialog's OK is pressed. It cancels and removes each checked download, then
 * empties the selection and refreshes the list. The check view's activated state, flipped through
 * ToggleClickListener, decides whether status-8 files are kept. RefreshRunnable reloads the
 * adapter a little later.
 */
package app.download.action;

import android.view.View;

import app.dialog.BaseDialog;
import app.download.DownloadManager;
import app.util.FileUtil;

import com.quamevel.browser.R;
import com.quamevel.downloader.KTDownloadBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class DeleteConfirmAction extends Lambda implements Function1 {

    public final BaseDialog dialog;

    public final DeleteClickListener listener;

    @Override
    public Object invoke(Object it) {
        BaseDialog it1 = (BaseDialog) it;
        if (it1 == null) {
            Intrinsics.throwJavaNpe("it");
            throw null;
        }

        View customView = this.dialog.customView;
        if (customView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        View check = customView.findViewById(R.id.kx);
        Intrinsics.checkExpressionValueIsNotNull(check, "customView!!.findViewByI\u2026load_delete_source_check)");
        // When the check is active, the downloaded file is removed even for status-8 items.
        boolean deleteFile = check.isActivated();
        // Keys are adapter positions and values say whether that row is checked. Entries holding
        // false are skipped, so an unchecked row left in the map is not touched.
        Set<Map.Entry<Integer, Boolean>> entries = listener.fragment.adapter.getCheckedStates().entrySet();
        Iterator<Map.Entry<Integer, Boolean>> iterator = entries.iterator();

        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> entry = iterator.next();
            Boolean value = entry.getValue();
            if (value) {
                ArrayList items = listener.fragment.adapter.getItems();
                if (items == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Object element = items.get(((Number) entry.getKey()).intValue());
                Intrinsics.checkExpressionValueIsNotNull(element, "adapter.list!![item.key]");
                KTDownloadBean bean = (KTDownloadBean) element;
                DownloadManager instance = DownloadManager.instance;
                int id = bean.get_id();
                instance.cancelTask(id);
                // A download in any status but 8 always loses its file, and a status-8 one loses
                // it only when the check is active. For example, status 8 with the check off keeps
                // the file but still drops the segment folder below.
                if (deleteFile || bean.getStatus() != 8) {
                    FileUtil.delete(bean.getDownloadFile());
                }
                FileUtil.delete(bean.getSegmentFolder());
            }
        }

        // The selection is emptied only after the loop, because the loop reads its positions from
        // this same map.
        listener.fragment.adapter.getCheckedStates().clear();
        Function0 function = listener.fragment.adapter.updateCallback;
        if (function != null) {
            Unit fromDelete = (Unit) function.invoke();
        }
        // RefreshRunnable reloads the list 300 ms later. It is posted on the view that was given
        // to DeleteClickListener.
        listener.view.postDelayed((Runnable) (new RefreshRunnable(this)), 300L);
        return false;
    }

    public DeleteConfirmAction(BaseDialog baseDialog, DeleteClickListener deleteClickListener) {
        super(1);
        this.dialog = baseDialog;
        this.listener = deleteClickListener;
    }

}
