/*
 * Runs the action for a tapped context-menu row by matching the row's text against localized
 * labels, so items must hold exactly those strings. host.host is the tab the menu was opened on:
 * its context supplies the Activity, clipboard and fragment manager, and its url and title fill
 * downloads and shares. Image actions do nothing without imageUrl, and the new-tab action needs
 * linkUrl. Copy and share still run when linkUrl is null.
 */
package app.webview

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import app.browser.util.DownloadDialogs
import app.core.Api
import app.tab.TabManager
import app.util.BitmapUtils
import app.util.ResourceHelper
import app.ui.ViewUtils
import com.quamevel.browser.R
import app.event.mapping.BaseActivity as KTActivityBase

class ContextMenuClickHandler(
    val items: ArrayList<String>,
    val imageUrl: String?,
    val linkUrl: String?,
    val host: ContextMenuHandler
) : (View, Int) -> Unit {
    /**
     * position indexes items directly, so an out-of-range position throws. A label matching none
     * of the strings does nothing, and if two labels were equal the first branch in the when wins.
     */
    override fun invoke(view: View, position: Int) {
        val item = items[position]
        val saveImageStr = ResourceHelper.instance.getString(R.string.str_web_save_image)
        val shareImageUrl = ResourceHelper.instance.getString(R.string.str_web_share_image)
        val openWithNewTab = ResourceHelper.instance.getString(R.string.str_web_open_with_new_tab)
        val copyLink = ResourceHelper.instance.getString(R.string.str_web_copy_link)
        val shareLink = ResourceHelper.instance.getString(R.string.str_web_share_link)

        when (item) {
            saveImageStr -> {
                imageUrl?.let { url ->
                    val activity = host.host.context as Activity
                    // The page url, or an empty string, is passed as the last download argument
                    // alongside the image url.
                    val webUrl = host.host.url ?: ""
                    DownloadDialogs.INSTANCE.downloadWithPermission(
                        activity,
                        url,
                        "", "", webUrl
                    )
                }
            }
            shareImageUrl -> {
                imageUrl?.let { url ->
                    val context = host.host.context
                    // The image is shared as its url in plain text, not as image data, with an
                    // empty subject.
                    val intent = Intent("android.intent.action.SEND")
                    intent.type = "text/plain"
                    intent.putExtra("android.intent.extra.TEXT", url)
                    intent.putExtra("android.intent.extra.SUBJECT", "")
                    context.startActivity(intent)
                }
            }
            openWithNewTab -> {
                linkUrl?.let { url ->
                    val snapshotView: View? = TabManager.instance.currentTab()!!.fragment.view
                    if (snapshotView != null) {
                        // Half-size thumbnail of the current tab before it is replaced
                        val bitmap = BitmapUtils.INSTANCE.captureView(
                            snapshotView,
                            Bitmap.Config.RGB_565,
                            snapshotView.width / 2,
                            snapshotView.height / 2
                        )
                        // Example: a 1080×1920 view gives a 540×960 RGB_565 bitmap, saved before
                        // the tab switch.
                        TabManager.instance.saveSnapshot(bitmap)
                        val transaction = (host.host.context as KTActivityBase).supportFragmentManager.beginTransaction()
                        transaction.hide(TabManager.instance.currentFragment())
                        // commitNow applies the hide synchronously, so the old fragment is hidden
                        // before openNewTab adds the new tab.
                        transaction.commitNow()
                        TabManager.instance.openNewTab(host.host.context as KTActivityBase, TabManager.instance.tabMode(), url)
                    }
                }
            }
            copyLink -> {
                val clipboard = host.host.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // A null linkUrl still goes to the clipboard as null text, and the done toast
                // shows either way.
                val clip = ClipData.newPlainText("text", linkUrl)
                clipboard.setPrimaryClip(clip)
                val successStr = ResourceHelper.instance.getString(R.string.str_global_done)
                ViewUtils.showToast(Api.companion, successStr, Toast.LENGTH_SHORT)
            }
            shareLink -> {
                val context = host.host.context
                // A missing title or link becomes an empty string, so the share intent in this
                // branch gets both extras.
                val title = host.host.title ?: ""
                val link = linkUrl ?: ""
                val intent = Intent("android.intent.action.SEND")
                intent.type = "text/plain"
                intent.putExtra("android.intent.extra.TEXT", link)
                intent.putExtra("android.intent.extra.SUBJECT", title)
                context.startActivity(intent)
            }
        }
    }
}
