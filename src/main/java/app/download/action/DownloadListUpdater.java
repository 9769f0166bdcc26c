/*
 * Applies progress updates from the download layer to rows already in the history adapter without
 * reloading the list. For each incoming KTDownloadBean whose extras match the current flag, it
 * finds the adapter item with the same id. It copies the progress fields into that item and
 * rebinds the row if its view holder is on screen.
 */
package app.download.action;

import androidx.recyclerview.widget.RecyclerView;

import app.download.DownloadListener;
import app.download.list2.DownloadViewHolder;
import app.tab.TabManager;

import com.quamevel.browser.R;
import com.quamevel.downloader.KTDownloadBean;
import com.quamevel.kutogroup.view.list.KTViewRecycler;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class DownloadListUpdater implements DownloadListener {

    public final DownloadFragment fragment;

    public DownloadListUpdater(DownloadFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void refreshItems(ArrayList<KTDownloadBean> list) {
        if (list == null) {
            Intrinsics.throwJavaNpe("list");
            throw null;
        }

        // If no list has been loaded yet, there is nothing to update, so the whole batch is
        // ignored.
        if (this.fragment.adapter.getItems() == null) return;

        // This is the same "1"/"0" flag that SortedDownloadsSupplier filters by. For example, with
        // the flag off the target is "0", and a bean with extras "1" is passed over.
        String target = String.valueOf(TabManager.AddBookmarkSettings.getFlag() ? 1 : 0);
        Iterator<KTDownloadBean> iterator = list.iterator();

        while (true) {
            KTDownloadBean bean;
            // This loop skips beans with other extras and returns once the incoming list is used
            // up.
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                bean = iterator.next();
            } while (!Intrinsics.areEqual(bean.getExtras(), target));

            ArrayList<KTDownloadBean> adapterItems = fragment.adapter.getItems();
            if (adapterItems == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            int size = adapterItems.size();
            int index = 0;
            // An empty adapter list makes this false, so the incoming bean is simply dropped.
            if (index < size) {
                while (true) {
                    ArrayList<KTDownloadBean> items = fragment.adapter.getItems();
                    if (items == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Object element = items.get(index);
                    Intrinsics.checkExpressionValueIsNotNull(element, "adapter.list!![n]");
                    KTDownloadBean current = (KTDownloadBean) element;
                    // Ids are the match key; the first matching item is updated and the search
                    // stops there.
                    if (bean.get_id() == current.get_id()) {
                        // The adapter's own object is updated in place rather than replaced, so
                        // fields not copied here, such as name and path, keep their stored values.
                        current.setCurrentBytes(bean.getCurrentBytes());
                        current.setTotalBytes(bean.getTotalBytes());
                        current.setCanResume(bean.getCanResume());
                        current.setStatus(bean.getStatus());
                        current.setSegment(bean.getSegment());

                        KTViewRecycler recycler = (KTViewRecycler) fragment.findCachedViewById(R.id.gu);
                        // findViewHolderForAdapterPosition returns null for rows that are not laid
                        // out; those rows show the new values at their next bind.
                        RecyclerView.ViewHolder holder = recycler == null ? null : recycler.findViewHolderForAdapterPosition(index);
                        DownloadViewHolder holder0;
                        if (holder != null) {
                            holder0 = (DownloadViewHolder) holder;
                            fragment.adapter.onBindViewHolder(holder0, index);
                        }
                        break;
                    }

                    if (index + 1 >= size) {
                        break;
                    }

                    index++;
                }
            }
        }
    }
}
