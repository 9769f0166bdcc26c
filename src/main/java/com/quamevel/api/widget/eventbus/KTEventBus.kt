/*
 * Routes posted events: post builds a KTEventType from the event's class and priority and
 * dispatches only when the method finder, which shares the subscriptions map, returns a match.
 */
package com.quamevel.api.widget.eventbus

import app.core.Api
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList

object KTEventBus {

    val subscriptions: MutableMap<KTEventType, CopyOnWriteArrayList<KTSubscription>> = LinkedHashMap()

    private val methodFinder = KTSubscriberMethodFinder(subscriptions)

    @JvmOverloads
    fun post(event: Any, priority: Int = 0) {
        val eventType = KTEventType(event.javaClass, priority)
        val matchEventType = methodFinder.getMatchEventType(eventType)
        if (null != matchEventType) {
            KTEventDispatcher.INSTANCE.dispatchEvent(event, matchEventType)
        }
    }

    fun register(obj: Any) {
        // Registration is handed to Api.executor, so a post issued right after register may miss
        // the new subscriber.
        Api.executor.execute { methodFinder.register(obj) }
    }

    fun unregister(obj: Any) {
        Api.executor.execute { methodFinder.unregister(obj) }
    }
}
