/*
 * On a tap, posts a SETTINGS_SHOW event carrying a new AddBookmarksFragment to the event bus, then
 * dismisses the owning dialog.
 */
package app.bookmark.dialog

import android.view.View
import app.model.EventInfo
import app.settings.AppConfig
import app.ui.settings.AddBookmarksFragment
import com.quamevel.api.widget.eventbus.KTEventBus

class SettingsClickListener(private val holder: AddBookmarksDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        EventInfo(AppConfig.EventCode.SETTINGS_SHOW, "", AddBookmarksFragment()).let {
            KTEventBus.post(it)
        }
        holder.dismiss()
    }
}
