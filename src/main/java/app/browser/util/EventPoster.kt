package app.browser.util

import app.model.EventInfo
import app.settings.AppConfig
import com.quamevel.api.widget.eventbus.KTEventBus

object EventPoster {
    @JvmField val instance = this

    /**
     * Wraps the code, optional value and payload into one EventInfo.
     */
    @JvmOverloads
    fun postEvent(code: AppConfig.EventCode, value: String? = null, data: Any? = null) {
        val eventInfo = EventInfo(code, value, data)
        KTEventBus.post(eventInfo)
    }
}
