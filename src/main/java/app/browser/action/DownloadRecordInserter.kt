/*
 * Acts as a callback that takes the path of a saved page archive, inserts a row for it into the
 * app's downloads content provider and then opens the download popup for it. A null path only
 * shows the failure toast, so nothing is inserted and no popup appears. Every column except path
 * and size is copied from the DownloadRequest given at construction.
 */
package app.browser.action

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.net.Uri
import android.widget.Toast
import app.core.Api
import app.download.DownloadAuthority
import app.download.DownloadRequest
import app.download.popup.DownloadPopupWindow
import app.ui.ViewUtils
import app.util.ResourceHelper
import com.quamevel.browser.R
import java.io.File

class DownloadRecordInserter(private val handler: FileUploadHandler, private val taskInfo: DownloadRequest)
    : (String?) -> Unit {

    @SuppressLint("Recycle")
    override fun invoke(path: String?) {
        if (path == null) {
            ViewUtils.showToast(
                Api.AppContext,
                ResourceHelper.getString(R.string.str_web_save_archive_failed),
                Toast.LENGTH_SHORT
            )
            return
        }
        // 添加到DownloadManager里
        val dm = Api.gContext
            .applicationContext.contentResolver
        val url = Uri.parse("content://${DownloadAuthority.instance.downloadAuthority}/downloads")
        val values = ContentValues().apply {
            put("url", taskInfo.url)
            put("name", taskInfo.name)
            put("mime_type", taskInfo.mimeType)
            put("path", path)
            put("referer", taskInfo.referer)
            put("status", 8)
            // The size is read from disk at insert time; File.length() returns 0 rather than
            // throwing if nothing exists at the path.
            put("total_bytes", File(path).length())
            put("extras", taskInfo.extra)
        }
        dm.insert(url, values)
        // The owner's view must be hosted by an Activity, or this cast throws before the popup is
        // shown.
        val activity = handler.owner.view.context as Activity
        DownloadPopupWindow(activity, taskInfo.toDownloadBean()).showOnRootView()
    }
}
