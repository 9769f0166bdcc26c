/*
 * Opens a developer page in Google Play, limited to the Play Store app by setPackage, and then
 * hides the logo's l0 child. Any exception is caught and ignored, for example a non-Activity
 * context or no app able to handle the intent, and in that case the child stays visible.
 */
package app.ui.widget

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.quamevel.browser.R
import com.quamevel.kutogroup.view.KTViewGroupLogo

class StoreLinkClickListener(private val logo: KTViewGroupLogo) : View.OnClickListener {
    override fun onClick(view: View) {
        try {
            val context = view.context as Activity
            val i = Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"))
            i.setPackage("com.android.vending")
            context.startActivity(i)
            logo.findCachedView(R.id.l0).visibility = View.GONE
        } catch (e: Exception) {
        }
    }
}
