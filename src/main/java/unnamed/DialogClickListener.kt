/*
 * Handles clicks inside a menu popup that is given as target. Codes 0 and 2 only dismiss it, code
 * 1 posts an event to show the settings screen and then dismisses it, and code 3 closes the app.
 */
package unnamed

import android.view.View
import app.settings.AppConfig
import app.model.EventInfo
import app.bookmark.dialog.MenuPopup
import app.ui.settings.SettingsMainFragment
import com.quamevel.api.widget.eventbus.KTEventBus
import com.quamevel.browser.KTActivityMain

class DialogClickListener(@JvmField val action: Int, @JvmField val target: Any) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        when (action) {
            0 -> (target as MenuPopup).dismiss()
            1 -> {
                // The event carries a new settings fragment, and the receiver of SETTINGS_SHOW is
                // expected to display it.
                KTEventBus.post(EventInfo(AppConfig.EventCode.SETTINGS_SHOW, "", SettingsMainFragment()))
                (target as MenuPopup).dismiss()
            }
            
            2 -> (target as MenuPopup).dismiss()
            3 -> {
                
                // This requires the popup's context to be the main activity itself, not a wrapper,
                // or the cast throws.
                val main = (target as MenuPopup).context as KTActivityMain
                main.saveExitTime(System.currentTimeMillis())
                main.finish()
            }
            
        }
    }
    
}
