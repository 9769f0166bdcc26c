/*
 * Sets the download manager's max task count to 4 on each click, then logs the count read back
 * from the manager rather than the constant, so the log shows the value actually stored.
 */
package app.home.action;

import android.view.View;

import app.download.DownloadManager;
import app.json.Logger;
import app.ui.ViewUtils;

public final class TaskLimitClickListener implements View.OnClickListener {

    public static final TaskLimitClickListener INSTANCE = new TaskLimitClickListener();

    public TaskLimitClickListener() {
    }

    @Override
    public final void onClick(View v) {
        // Set the download task limit to 4
        DownloadManager.instance.setMaxTaskCount(4);
        // Logs the current max tasks
        Logger.INSTANCE.info("Download", ViewUtils.startBuilder("==== max tasks=").append(DownloadManager.instance.getMaxTaskCount()).toString());
    }
}
