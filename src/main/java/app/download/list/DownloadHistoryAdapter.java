/*
 * Binds the download history list. Each KTDownloadBean row gets an icon, a progress bar, size
 * text, status text and an action icon, and rows are grouped under sticky section titles. Items
 * come from SortedDownloadsSupplier through fetchItems. updateCallback, a DownloadNavUpdater,
 * serves as the selection listener and is also invoked by DeleteConfirmAction after deleting.
 * DownloadListUpdater calls onBindViewHolder directly to repaint single rows.
 */
package app.download.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.util.DownloadDialogs;
import app.download.DownloadManager;
import app.download.DownloadUtilsKt;
import app.download.list2.DownloadViewHolder;
import app.util.ResourceHelper;
import c.d.d.g.a.adapter.StickyHeaderAdapter;

import com.quamevel.browser.R;
import com.quamevel.downloader.KTDownloadBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public final class DownloadHistoryAdapter extends StickyHeaderAdapter {

    /**
     * The section labels are looked up once, when the adapter is constructed, and reused for every
     * title.
     */
    public final String todayLabel = ResourceHelper.instance.getString(R.string.str_history_date_today);

    public final String downloadingLabel = ResourceHelper.instance.getString(R.string.download_status_downloading);

    public final String yesterdayLabel = ResourceHelper.instance.getString(R.string.str_history_date_yesterday);

    /**
     * This field is public and mutable; DeleteConfirmAction reads it and calls it only when it is
     * not null.
     */
    public Function0<Unit> updateCallback = (Function0) (new DownloadNavUpdater(this));

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DownloadViewHolder holder0 = (DownloadViewHolder) holder;
        if (holder0 == null) {
            Intrinsics.throwJavaNpe("holder");
            throw null;
        }

        ArrayList beans = getItems();
        if (beans == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        Object item = beans.get(position);
        Intrinsics.checkExpressionValueIsNotNull(item, "list!![position]");
        KTDownloadBean bean = (KTDownloadBean) item;
        // DownloadDialogs.getIconForMimeType chooses the icon from the bean.
        holder0.iconView.setImageDrawable(ResourceHelper.getDrawable$default(ResourceHelper.instance,
                DownloadDialogs.INSTANCE.getIconForMimeType(bean), 0, 2, null));
        // Status 8 hides the bar; every other status shows it and fills it in one of three ways
        // below.
        if (bean.getStatus() == 8) {
            ProgressBar progressBar = holder0.downloadProgressPb;
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "holder.downloadProgressPb");
            progressBar.setVisibility(View.GONE);
        } else {
            ProgressBar progressBar = holder0.downloadProgressPb;
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "holder.downloadProgressPb");
            progressBar.setVisibility(View.VISIBLE);
            if (bean.isM3u8()) {
                // The segment summary is read as current/total; for example, "12/40" gives max 40
                // and progress 12.
                List parts = StringsKt.split(bean.getSegmentSummary(), new String[]{"/"}, false, 0);
                if (parts.size() == 2) {
                    // parseInt throws on a non-numeric part; the catch then sets progress to 0 and
                    // leaves max as it was.
                    try {
                        int current = Integer.parseInt((String) parts.get(0));
                        int total = Integer.parseInt((String) parts.get(1));
                        progressBar = holder0.downloadProgressPb;
                        Intrinsics.checkExpressionValueIsNotNull(progressBar, "holder.downloadProgressPb");
                        progressBar.setMax(total);
                        progressBar = holder0.downloadProgressPb;
                        Intrinsics.checkExpressionValueIsNotNull(progressBar, "holder.downloadProgressPb");
                        progressBar.setProgress(current);
                    } catch (Exception e) {
                        progressBar = holder0.downloadProgressPb;
                        Intrinsics.checkExpressionValueIsNotNull(progressBar, "holder.downloadProgressPb");
                        progressBar.setProgress(0);
                    }
                } else {
                    // A summary that does not split into exactly two parts gives progress 0, again
                    // leaving max unchanged.
                    progressBar = holder0.downloadProgressPb;
                    Intrinsics.checkExpressionValueIsNotNull(progressBar, "holder.downloadProgressPb");
                    progressBar.setProgress(0);
                }
            } else if (bean.getTotalBytes() <= 0L) {
                progressBar = holder0.downloadProgressPb;
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "holder.downloadProgressPb");
                progressBar.setProgress(0);
            } else {
                progressBar = holder0.downloadProgressPb;
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "holder.downloadProgressPb");
                progressBar.setMax(100);
                // The percentage uses a max of 100 and is computed in long before the cast. For
                // example, 512 of 2048 bytes gives 51200 / 2048 = 25.
                progressBar.setProgress((int) (bean.getCurrentBytes() * 100L / bean.getTotalBytes()));
            }
        }

        TextView textView = holder0.downloadTitleTv;
        Intrinsics.checkExpressionValueIsNotNull(textView, "holder.downloadTitleTv");
        textView.setText(bean.getName());
        Object[] args;
        String format;
        // Status 8 shows only the total size, or the missing string when the total is 0 or less.
        // Other statuses show current/total, or just the current size when the total is unknown.
        if (bean.getStatus() == 8) {
            textView = holder0.downloadSizeTv;
            Intrinsics.checkExpressionValueIsNotNull(textView, "holder.downloadSizeTv");
            format = bean.getTotalBytes() > 0L ? DownloadUtilsKt.formatSize(bean.getTotalBytes()) : ResourceHelper.instance.getString(R.string.download_missing_title);
            textView.setText(format);
        } else if (bean.getTotalBytes() > 0L) {
            textView = holder0.downloadSizeTv;
            Intrinsics.checkExpressionValueIsNotNull(textView, "holder.downloadSizeTv");
            args = new Object[]{DownloadUtilsKt.formatSize(bean.getCurrentBytes()), DownloadUtilsKt.formatSize(bean.getTotalBytes())};
            format = String.format("%s/%s", Arrays.copyOf(args, args.length));
            Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
            textView.setText(format);
        } else {
            textView = holder0.downloadSizeTv;
            Intrinsics.checkExpressionValueIsNotNull(textView, "holder.downloadSizeTv");
            textView.setText(DownloadUtilsKt.formatSize(bean.getCurrentBytes()));
        }

        textView = holder0.downloadStatusTv;
        Intrinsics.checkExpressionValueIsNotNull(textView, "holder.downloadStatusTv");
        String statusText;
        switch (bean.getStatus()) {
            case 3:
                DownloadManager downloadManager = DownloadManager.instance;
                // Status 3 shows a rate: the bytes DownloadManager reports for this id, formatted
                // and followed by /s.
                statusText = DownloadUtilsKt.formatSize(downloadManager.queryBytes(bean.get_id())) + "/s";
                break;
            case 4:
                statusText = ResourceHelper.instance.getString(R.string.download_status_pause);
                break;
            // Statuses 1, 2, 5 and 6 share the waiting text; any status without a case, 8
            // included, shows an empty string.
            case 1:
            case 2:
            case 5:
            case 6:
                statusText = ResourceHelper.instance.getString(R.string.download_status_waiting);
                break;
            default:
                statusText = "";
        }

        textView.setText(statusText);
        ImageView imageview;
        // The action icon is hidden for status 8. Status 4 shows play, 7 shows retry, and every
        // other status shows pause.
        if (bean.getStatus() == 8) {
            imageview = holder0.downloadActionIv;
            Intrinsics.checkExpressionValueIsNotNull(imageview, "holder.downloadActionIv");
            imageview.setVisibility(View.GONE);
        } else {
            imageview = holder0.downloadActionIv;
            Intrinsics.checkExpressionValueIsNotNull(imageview, "holder.downloadActionIv");
            imageview.setVisibility(View.VISIBLE);
            ImageView resource = holder0.downloadActionIv;
            ResourceHelper resourceHelper = ResourceHelper.instance;
            int res;
            switch (bean.getStatus()) {
                case 4:
                    res = R.drawable.ic_download_play;
                    break;
                case 7:
                    res = R.drawable.ic_download_retry;
                    break;
                default:
                    res = R.drawable.ic_download_pause;
            }

            resource.setImageDrawable(ResourceHelper.getDrawable$default(resourceHelper, res, 0, 2, null));
        }
    }

    @Override
    public Function0<Unit> getSelectionListener() {
        return this.updateCallback;
    }

    @Override
    public String getSectionTitle(int position) {
        // Negative positions get an empty title without touching the list.
        if (position < 0) {
            return "";
        } else {
            ArrayList beans = getItems();
            if (beans == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                Object item = beans.get(position);
                Intrinsics.checkExpressionValueIsNotNull(item, "list!![position]");
                KTDownloadBean bean = (KTDownloadBean) item;
                String title;
                // Every row not in status 8 falls under the downloading label, whatever its age.
                if (bean.getStatus() != 8) {
                    title = this.downloadingLabel;
                } else {
                    // Age is elapsed milliseconds since createAt, not calendar days. A createAt in
                    // the future gives a negative delta and therefore the today label.
                    long deltaMills = System.currentTimeMillis() - bean.getCreateAt();
                    if (deltaMills < (long) 86400000) {
                        title = this.todayLabel;
                    } else if (deltaMills / (long) 86400000 < 2) {
                        title = this.yesterdayLabel;
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        Intrinsics.checkExpressionValueIsNotNull(calendar, "calendar");
                        calendar.setTimeInMillis(bean.getCreateAt());
                        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH
                        // counts from 0, hence the + 1, and %02d pads month and day to two digits.
                        Object[] args = new Object[]{calendar.get(1), calendar.get(2) + 1, calendar.get(5)};
                        String format = String.format("%d-%02d-%02d", Arrays.copyOf(args, args.length));
                        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
                        title = format;
                    }
                }

                return title;
            }
        }
    }

    @Override
    public Function0<ArrayList<KTDownloadBean>> fetchItems() {
        // Returns the shared supplier; each invocation queries and sorts the list afresh.
        return SortedDownloadsSupplier.INSTANCE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.throwJavaNpe("parent");
            throw null;
        } else {
            // viewType is ignored, so every row gets a DownloadViewHolder.
            return new DownloadViewHolder(parent);
        }
    }
}
