/*
 * On each message, shows a context menu for the current tab at the last touch point. It resolves a
 * link url and an image src, fills one list of labels from two tab checks, and passes that list
 * and both addresses to ContextMenuClickHandler, which the menu's ListView reaches through
 * MenuItemClickListener.
 */
package app.webview

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.widget.ListView
import app.core.Api
import app.util.ResourceHelper
import app.menu.click.MenuItemClickListener
import app.menu.click.WebMenuPopup
import com.quamevel.browser.R
import app.ui.ViewUtils
import app.webview.WebViewGroup as BrowserTab

/**
 * The no-argument Handler binds to the constructing thread's Looper, so it must be created on a
 * Looper thread, normally the UI thread where the popup can be shown.
 */
@SuppressLint("HandlerLeak")
class ContextMenuHandler(val host: BrowserTab) : Handler() {

    override fun handleMessage(msg: Message) {
        val bundle = msg.data?: return
        // url falls back to the current WebView's hit-test extra and may remain null.
        var url = bundle.getString("url")
        if (url == null) {
            val webView = host.multiList.getCurrentView()
            if (webView != null) {
                url = webView.hitTestResult?.extra
            }
        }

        // The order is lastTouchImageUrl, then the bundle's src, then the hit-test extra. An empty
        // bundle src is kept as is.
        var src = host.lastTouchImageUrl
        if (src == null || src.isEmpty()) {
            src = bundle.getString("src")
            if (src == null) {
                val webView = host.multiList.getCurrentView()
                if (webView != null) {
                    src = webView.hitTestResult?.extra
                }
            }
        }

        // The same cb list feeds both the popup rows and ContextMenuClickHandler, so both see
        // identical entries in identical order. Image entries come before link entries. If neither
        // check passes, the list is empty.
        val cb = arrayListOf<String>()
        if (BrowserTab.isLinkOrImageHit(host)) {
            cb.add(ResourceHelper.instance.getString(R.string.str_web_save_image))
            cb.add(ResourceHelper.instance.getString(R.string.str_web_share_image))
        }
        if (BrowserTab.isSpecialScheme(host)) {
            cb.add(ResourceHelper.instance.getString(R.string.str_web_open_with_new_tab))
            cb.add(ResourceHelper.instance.getString(R.string.str_web_copy_link))
            cb.add(ResourceHelper.instance.getString(R.string.str_web_share_link))
        }

        val popup = WebMenuPopup(host.context)
        val pointX = host.lastTouchX
        var pointY = host.lastTouchY
        val listener = ContextMenuClickHandler(cb, src, url, this)
        popup.items.clear()
        popup.items.addAll(cb)
        popup.adapter.notifyDataSetChanged()
        (popup.contentView as ListView).onItemClickListener = MenuItemClickListener(popup, listener)
        // Move the menu up when it would run past the bottom of the screen
        val height = (ResourceHelper.instance.getDimension(R.dimen.lv) + 1) * cb.size.toFloat()
        // For example, with a row dimension of 48 and 3 labels, height = 49 × 3 = 147. At pointY
        // 1800 on a 1920-pixel screen, pointY becomes 1773.
        if (pointY + height > ViewUtils.displayMetricsOf(Api.api).heightPixels) {
            pointY = (ViewUtils.displayMetricsOf(Api.api).heightPixels - height).toInt()
        }
        popup.showAtLocation(host, Gravity.NO_GRAVITY, pointX, pointY)
    }
}
