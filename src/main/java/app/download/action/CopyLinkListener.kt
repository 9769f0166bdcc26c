/*
 * Copies the download's URL to the system clipboard as plain text, then shows a short done toast.
 * The context comes from the host's fragment through requireContext, so that fragment must be
 * attached when the click arrives.
 */
package app.download.action

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import app.core.Api
import app.ui.ViewUtils
import app.util.ResourceHelper
import com.quamevel.browser.R
import com.quamevel.downloader.KTDownloadBean

class CopyLinkListener(host: DetailsClickListener, downloadBean: KTDownloadBean)
    : View.OnClickListener{
    val host = host
    val downloadBean = downloadBean

    override fun onClick(v: View) {
        val context = host.fragment.requireContext()
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("text", downloadBean.url))
        ViewUtils.showToast(Api.Companion, ResourceHelper.getInstance().getString(R.string.str_global_done), Toast.LENGTH_SHORT)
    }
}
