/*
 * Permission callback that opens the download dialog to save the current tab as a file named after
 * its title plus .mht, in the configured download folder, with type text/html. The last request
 * field holds the tab flag as "1" or "0", and the dialog's callback is a FileUploadHandler built
 * around this action.
 */
package app.browser.action

import android.app.Activity
import android.view.View
import app.browser.util.DownloadDialogs
import app.download.DownloadRequest
import app.tab.TabManager
import com.quamevel.browser.global.settings.KTSettings

class SaveWebArchiveAction(val view: View) : () -> Unit {
    override fun invoke() {
        val activity = view.context as Activity
        DownloadDialogs.INSTANCE.showDownloadDialog(
            activity,
            DownloadRequest(
                TabManager.AddBookmarkSettings.currentUrl(),
                KTSettings.INSTANCE.downloadFolder,
                TabManager.AddBookmarkSettings.currentTitle() + ".mht",
                "text/html",
                "",
                (if (TabManager.AddBookmarkSettings.isFlagSet()) 1 else 0).toString()
            ),
            FileUploadHandler(this) as (DownloadRequest) -> Unit
        )
    }
}
