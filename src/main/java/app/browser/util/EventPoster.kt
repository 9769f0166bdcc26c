/*
 * Wraps an event code, an optional string value and a payload in an EventInfo and posts it on
 * KTEventBus; the shorter overloads pass null for the missing parts.
 */
package app.browser.util

import app.model.EventInfo
import app.settings.AppConfig
import com.quamevel.api.widget.eventbus.KTEventBus

object EventPoster {
    @JvmField val instance = this

    fun postEvent(code: AppConfig.EventCode) = postEvent(code, null, null)
    fun postEvent(code: AppConfig.EventCode, value: String?) = postEvent(code, value, null)

    fun postEvent(code: AppConfig.EventCode, value: String?, data: Any?) {
        val eventInfo = EventInfo(code, value, data)
        KTEventBus.post(eventInfo)
    }

    // The forms Java callers use for postEvent with its defaults.
    @JvmStatic @JvmName("postEvent\$default")
    fun postEventDefault(poster: EventPoster, code: AppConfig.EventCode, value: String?, data: Any?, mask: Int, marker: Any?) = postEvent(code, value, data)
    @JvmStatic @JvmName("post\$default")
    fun postDefault(poster: EventPoster, code: AppConfig.EventCode, value: String?, data: Any?, mask: Int, marker: Any?) = postEvent(code, value, data)
    /**
     * poster, mask and marker are ignored. value is cast to String?, so any other type throws
     * ClassCastException.
     */
    @JvmStatic
    fun post(poster: EventPoster, code: AppConfig.EventCode, value: Any?, data: Any?, mask: Int, marker: Any?) = postEvent(code, value as String?, data)
}
