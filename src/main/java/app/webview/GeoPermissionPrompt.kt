/*
 * Shows the geolocation consent dialog for one origin once location permission is granted, and
 * stores that dialog on the client.
 */
package app.webview

import android.app.Activity
import android.webkit.GeolocationPermissions
import app.dialog.BaseDialog
import app.util.ResourceHelper
import com.quamevel.browser.R
import unnamed.GeoPermissionHandler

class GeoPermissionPrompt(
    val client: BrowserWebClient,
    val callback: GeolocationPermissions.Callback,
    val origin: String
) : () -> Unit {
    override fun invoke() {
        // A dialog is built only while the client holds none, so a second request gets no new
        // dialog. Both buttons hand this prompt to GeoPermissionHandler and differ only in the
        // first argument.
        if (client.geoPermissionDialog == null) {
            val dialog = BaseDialog(client.webView.context as Activity).apply {
                message = ResourceHelper.instance.getString(R.string.str_web_geo_warning_body)
                setOkText(ResourceHelper.instance.getString(R.string.str_global_allow))
                okAction = GeoPermissionHandler(0, this@GeoPermissionPrompt)
                setCancelText(ResourceHelper.instance.getString(R.string.str_global_not_allow))
                cancelAction = GeoPermissionHandler(1, this@GeoPermissionPrompt)
            }
            client.geoPermissionDialog = dialog
            client.geoPermissionDialog!!.show()
        }
    }
}
