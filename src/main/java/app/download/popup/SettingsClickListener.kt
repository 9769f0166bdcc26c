/*
 * A single shared click handler that posts a settings-show event carrying an empty string and a
 * new DownloadFragment on every click.
 */
package app.download.popup

import android.view.View
import app.download.action.DownloadFragment
import app.model.EventInfo
import app.settings.AppConfig
import com.quamevel.api.widget.eventbus.KTEventBus

object SettingsClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        val eventInfo = EventInfo(AppConfig.EventCode.SETTINGS_SHOW, "", DownloadFragment())
        KTEventBus.post(eventInfo)
    }
}
