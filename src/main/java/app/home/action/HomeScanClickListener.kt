/*
 * On a click, asks BrowserUtils for the CAMERA permission and passes a QrScanAction built around
 * this listener; the view's context must be an Activity.
 */
package app.home.action

import android.Manifest
import android.app.Activity
import android.view.View
import app.browser.util.BrowserUtils

class HomeScanClickListener(val fragment : HomeFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        BrowserUtils.instance.requestPermissions((v.context as Activity), arrayOf(Manifest.permission.CAMERA), QrScanAction(this))
    }
}
