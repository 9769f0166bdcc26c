/*
 * Handles a tap on a download row. In selection mode it only toggles that row's check. Otherwise a
 * row with status 8 opens its file, and any other status passes the tap on to the row's action
 * icon.
 */
package app.download.list2;

import android.net.Uri;
import android.view.View;

import app.tab.TabManager;
import app.util.AnalyticsTracker;

import java.io.File;

public final class DownloadClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        if (owner.getDownloadAdapter().getSelectionMode()) {
            owner.getDownloadAdapter().toggleChecked(owner.getAdapterPosition());
            return;
        }
        if (owner.getDownloadBean().getStatus() == 8) {
            // Files ending in .mht open as a file URI in a browser tab through TabManager. Every
            // other finished file goes to AnalyticsTracker.openFile.
            if (owner.getDownloadBean().getPath().endsWith(".mht"))
                TabManager.openUrl$default(TabManager.AddBookmarkSettings, Uri.fromFile(new File(owner.getDownloadBean().getPath())).toString(), false, 2, (Object) null);
            else
                AnalyticsTracker.INSTANCE.openFile(owner.getDownloadBean().getDownloadFile());
        } else owner.downloadActionIv.performClick();
    }

    public final DownloadViewHolder owner;

    public DownloadClickListener(DownloadViewHolder downloadViewHolder) {
        this.owner = downloadViewHolder;
    }
}
